package com.cisco.expression;

/**
 * Stand-in for the host's StringLengthExpressionVetoer: refuses an empty
 * expression, and a string literal whose length is outside [min, max].
 */
public class StringLengthExpressionVetoer implements ExpressionVetoer {

    private final int min;
    private final int max;

    public StringLengthExpressionVetoer(int min, int max) {
	this.min = min;
	this.max = max;
    }

    public void vetoExpression(TextExpression expression) throws ExpressionException {
	if (expression.isEmpty()) {
	    throw new ExpressionException("The expression is empty");
	}
	String literal = expression.getLiteral();
	if (literal != null && (literal.length() < min || literal.length() > max)) {
	    throw new ExpressionException("The length must be between " + min + " and " + max);
	}
    }
}
