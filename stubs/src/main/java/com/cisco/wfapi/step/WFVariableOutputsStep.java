package com.cisco.wfapi.step;

/**
 * Stand-in for the host's WFVariableOutputsStep: a step whose output points
 * change as it is edited.
 */
public interface WFVariableOutputsStep {

    public void addVariableOutputsListener(WFVariableOutputsListener listener);

    public boolean removeVariableOutputsListener(WFVariableOutputsListener listener);
}
