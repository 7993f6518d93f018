package com.cisco.expression;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host's ExpressionPanel: a labelled text field where an
 * expression is typed, with the error of its last parse beside it.
 */
public class ExpressionPanel extends JPanel {

    /** The label, placed by the ExpressionContainer. */
    final JLabel label;

    private final ExpressionValidator validator;
    private final JTextField field = new JTextField(20);
    private final JLabel error = new JLabel();
    private ExpressionContext context = new WFExpressionContext(null);
    private TextExpression expression = new TextExpression("");

    public ExpressionPanel(String label, ExpressionValidator validator) {
	super(new BorderLayout(4, 0));
	this.label = new JLabel(label + ":");
	this.label.setLabelFor(field);
	this.validator = validator;
	error.setForeground(Color.RED);
	add(field, BorderLayout.CENTER);
	add(error, BorderLayout.EAST);
    }

    public void setContext(ExpressionContext context) {
	this.context = context;
    }

    public void setExpression(TextExpression expression) {
	this.expression = expression;
	field.setText(expression.toString());
	error.setText("");
    }

    /**
     * @return the typed expression, with the vetoers of the one that was set,
     * parsed; its error, if any, is shown beside the field
     */
    public TextExpression getExpression() {
	TextExpression typed = new TextExpression(field.getText());
	typed.vetoers.addAll(expression.vetoers);
	try {
	    typed.parse(context, validator);
	    error.setText("");
	} catch (ExpressionException e) {
	    error.setText(e.getMessage());
	}
	Window window = SwingUtilities.getWindowAncestor(this);
	if (window != null) {
	    window.pack();
	}
	return typed;
    }

    /**
     * @return true when the typed expression parses
     */
    boolean parse() {
	getExpression();
	return error.getText().length() == 0;
    }
}
