package com.cisco.wf.steps.io;

import com.cisco.wfapi.WFExecutionException;
import com.cisco.wfapi.WFPreprocessException;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.step.CompilationReport;

import java.io.Serializable;

/**
 * Stand-in for the host's CoreIoStep: the base of a step, with its output
 * points. The host sets the container, calls compile in the editor, and
 * preprocess then execute in the engine.
 */
public abstract class CoreIoStep implements Serializable {

    /**
     * The script holding this step, set by the host.
     */
    protected transient WFWorkflow container;

    private String[] outputLabels = new String[0];

    public WFWorkflow getContainer() {
	return container;
    }

    public void setContainer(WFWorkflow container) {
	this.container = container;
    }

    public void setNumberOfOutputPoints(int number) {
	outputLabels = new String[number];
    }

    public int getNumberOfOutputPoints() {
	return outputLabels.length;
    }

    public void setOutputLabelAt(int index, String label) {
	outputLabels[index] = label;
    }

    public String getOutputLabelAt(int index) {
	return outputLabels[index];
    }

    /**
     * @return the text the editor shows for the step
     */
    public String getDescription() {
	return getClass().getName();
    }

    public abstract void preprocess() throws WFPreprocessException;

    public abstract void compile(CompilationReport report);

    /**
     * @return the index of the output point taken
     */
    public abstract int execute(WFWorkflowTask task) throws WFExecutionException;
}
