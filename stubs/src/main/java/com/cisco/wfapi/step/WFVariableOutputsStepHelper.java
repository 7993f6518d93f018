package com.cisco.wfapi.step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the host's WFVariableOutputsStepHelper: keeps a step's
 * variable outputs listeners and tells each of them of an event.
 */
public class WFVariableOutputsStepHelper {

    private final List listeners = new ArrayList();

    public void addVariableOutputsListener(WFVariableOutputsListener listener) {
	listeners.add(listener);
    }

    public boolean removeVariableOutputsListener(WFVariableOutputsListener listener) {
	return listeners.remove(listener);
    }

    public void fireOutputsChanged(WFVariableOutputsEvent event) {
	for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
	    ((WFVariableOutputsListener) i.next()).outputsChanged(event);
	}
    }
}
