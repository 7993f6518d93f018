package com.cisco.wfapi;

/**
 * Stand-in for the host's WFWorkflow: a script, holding its variables.
 */
public class WFWorkflow {

    private final WFContextDefinition contextDefinition;

    public WFWorkflow(WFContextDefinition contextDefinition) {
	this.contextDefinition = contextDefinition;
    }

    public WFContextDefinition getContextDefinition() {
	return contextDefinition;
    }
}
