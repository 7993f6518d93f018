package com.cisco.wfapi;

/**
 * Stand-in for the host's WFWorkflowTask: a running script, with the values
 * of its variables.
 */
public class WFWorkflowTask {

    private final long id;
    private final WFContextDefinition context;

    public WFWorkflowTask(long id, WFContextDefinition context) {
	this.id = id;
	this.context = context;
    }

    public long getID() {
	return id;
    }

    public WFContextDefinition getContext() {
	return context;
    }
}
