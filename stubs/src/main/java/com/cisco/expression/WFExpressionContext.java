package com.cisco.expression;

import com.cisco.wfapi.WFContextDefinition;

/**
 * Stand-in for the host's WFExpressionContext: the variables of a script, or
 * of a running task, as an expression context.
 */
public class WFExpressionContext implements ExpressionContext {

    private final WFContextDefinition definition;

    /**
     * @param definition the variables, or null for none
     */
    public WFExpressionContext(WFContextDefinition definition) {
	this.definition = definition;
    }

    public Class getType(String name) {
	return definition == null ? null : definition.getType(name);
    }

    public Object getValue(String name) {
	return definition == null ? null : definition.getValue(name);
    }
}
