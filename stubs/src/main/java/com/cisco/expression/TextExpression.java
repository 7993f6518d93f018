package com.cisco.expression;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in for the host's TextExpression, in a tiny expression language: the
 * text is empty (its value is null), a string literal in double quotes, or the
 * name of a script variable.
 */
public class TextExpression implements Serializable {

    private final String text;

    final ArrayList vetoers = new ArrayList();

    public TextExpression(String text) {
	this.text = text;
    }

    public void addVetoer(ExpressionVetoer vetoer) {
	vetoers.add(vetoer);
    }

    public boolean isEmpty() {
	return text.trim().length() == 0;
    }

    /**
     * @return the text between the quotes of a string literal, or null
     */
    String getLiteral() {
	String trimmed = text.trim();
	return trimmed.startsWith("\"") ? trimmed.substring(1, trimmed.length() - 1) : null;
    }

    /**
     * Checks the syntax, the variable and the type of the expression, then
     * asks each vetoer.
     * @exception ExpressionException when one of them fails
     */
    public void parse(ExpressionContext context, ExpressionValidator validator)
	throws ExpressionException {
	String trimmed = text.trim();
	Class type = null;
	if (trimmed.startsWith("\"")) {
	    if (trimmed.length() < 2 || !trimmed.endsWith("\"") || getLiteral().indexOf('"') >= 0) {
		throw new ExpressionException("Bad string literal: " + text);
	    }
	    type = String.class;
	} else if (trimmed.length() > 0) {
	    for (int i = 0; i < trimmed.length(); i++) {
		if (i == 0 ? !Character.isJavaIdentifierStart(trimmed.charAt(i))
			   : !Character.isJavaIdentifierPart(trimmed.charAt(i))) {
		    throw new ExpressionException("Bad syntax: " + text);
		}
	    }
	    type = context.getType(trimmed);
	    if (type == null) {
		throw new ExpressionException("Unknown variable: " + trimmed);
	    }
	}
	if (type != null && !validator.getType().isAssignableFrom(type)) {
	    throw new ExpressionException("Expected a " + validator.getType().getSimpleName()
					  + ", not a " + type.getSimpleName());
	}
	for (Iterator i = vetoers.iterator(); i.hasNext();) {
	    ((ExpressionVetoer) i.next()).vetoExpression(this);
	}
    }

    /**
     * Checks the expression before a task runs it, as parse does.
     */
    public void preprocess(ExpressionContext context, ExpressionValidator validator)
	throws ExpressionException {
	parse(context, validator);
    }

    /**
     * @return null for an empty expression, the text of a literal, or the variable's value
     */
    public Object evaluate(ExpressionContext context) {
	if (isEmpty()) {
	    return null;
	}
	String literal = getLiteral();
	return literal != null ? literal : context.getValue(text.trim());
    }

    public String toString() {
	return text;
    }
}
