package com.cisco.wfapi;

import java.util.HashMap;

/**
 * Stand-in for the host's WFContextDefinition: the variables of a script,
 * each with a name, a type and, in a running task, a value.
 */
public class WFContextDefinition {

    private final HashMap types = new HashMap();
    private final HashMap values = new HashMap();

    /**
     * Defines a variable.
     * @param name the variable's name
     * @param type the variable's declared type
     * @param value the variable's value, null outside a running task
     */
    public void define(String name, Class type, Object value) {
	types.put(name, type);
	values.put(name, value);
    }

    /**
     * @return the declared type of the variable, or null when there is none
     */
    public Class getType(String name) {
	return (Class) types.get(name);
    }

    /**
     * @return the value of the variable, or null
     */
    public Object getValue(String name) {
	return values.get(name);
    }
}
