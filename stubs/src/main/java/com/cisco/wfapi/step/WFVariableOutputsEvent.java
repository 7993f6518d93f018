package com.cisco.wfapi.step;

import java.util.Enumeration;
import java.util.EventObject;

/**
 * Stand-in for the host's WFVariableOutputsEvent: a change of a step's output
 * points, with the mapping of each new output to its index before the change
 * (-1 for an added one).
 */
public class WFVariableOutputsEvent extends EventObject {

    private final transient Enumeration mapping;

    public WFVariableOutputsEvent(Object source, Enumeration mapping) {
	super(source);
	this.mapping = mapping;
    }

    public Enumeration getMapping() {
	return mapping;
    }
}
