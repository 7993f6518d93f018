package com.cisco.wfapi.step;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's CompilationReport: collects the errors found when
 * the editor validates a script's steps.
 */
public class CompilationReport {

    private final List errors = new ArrayList();

    public void addCompileError(String message, Throwable cause, int severity) {
	errors.add(message + " (" + cause.getMessage() + ")");
    }

    /**
     * @return each error's message followed by its cause
     */
    public List getErrors() {
	return errors;
    }
}
