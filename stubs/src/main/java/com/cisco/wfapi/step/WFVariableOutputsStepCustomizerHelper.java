package com.cisco.wfapi.step;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host's WFVariableOutputsStepCustomizerHelper: the pending
 * edit of a step's output points while its customizer is open.
 */
public class WFVariableOutputsStepCustomizerHelper {

    /** For each output after the edits, its index before them, or -1. */
    private final Vector outputs = new Vector();

    /**
     * Starts an edit from the outputs 0 to number-1.
     */
    public void reset(int number) {
	outputs.clear();
	for (int i = 0; i < number; i++) {
	    outputs.add(Integer.valueOf(i));
	}
    }

    /**
     * Discards the pending edit.
     */
    public void reset() {
	outputs.clear();
    }

    /**
     * Drops the output at the given position.
     */
    public void removeOutput(int position) {
	outputs.remove(position);
    }

    /**
     * Appends a new output.
     */
    public void addOutput() {
	outputs.add(Integer.valueOf(-1));
    }

    /**
     * @return for each output after the edits, its index before them (-1 for a new one)
     */
    public Enumeration getMapping() {
	return Collections.enumeration(new Vector(outputs));
    }
}
