package com.cisco.expression;

import java.io.Serializable;

/**
 * Stand-in for the host's ExpressionVetoer: a rule an expression must pass
 * when it is parsed, saved with the expression.
 */
public interface ExpressionVetoer extends Serializable {

    /**
     * @exception ExpressionException when the expression is refused
     */
    public void vetoExpression(TextExpression expression) throws ExpressionException;
}
