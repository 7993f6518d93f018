package com.cisco.expression;

/**
 * Stand-in for the host's ExpressionValidator: the type an expression must
 * give. This expression language neither assigns nor calls, so the
 * initializing and side effect flags have nothing to check.
 */
public class ExpressionValidator {

    private final Class type;

    public ExpressionValidator(Class type, boolean initializing, boolean sideEffects) {
	this.type = type;
    }

    public Class getType() {
	return type;
    }
}
