package com.cisco.wfapi.step;

import java.util.EventListener;

/**
 * Stand-in for the host's WFVariableOutputsListener: told when a step's
 * output points change.
 */
public interface WFVariableOutputsListener extends EventListener {

    public void outputsChanged(WFVariableOutputsEvent event);
}
