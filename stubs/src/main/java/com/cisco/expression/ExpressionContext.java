package com.cisco.expression;

/**
 * Stand-in for the host's ExpressionContext: the variables an expression may
 * name.
 */
public interface ExpressionContext {

    /**
     * @return the declared type of the variable, or null when there is none
     */
    public Class getType(String name);

    /**
     * @return the value of the variable, or null
     */
    public Object getValue(String name);
}
