package com.cisco.expression;

/**
 * Stand-in for the host's ExpressionException: an expression that does not
 * parse or is refused.
 */
public class ExpressionException extends Exception {

    public ExpressionException(String message) {
	super(message);
    }
}
