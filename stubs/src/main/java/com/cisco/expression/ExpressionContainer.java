package com.cisco.expression;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stand-in for the host's ExpressionContainer: lays out components a row
 * each, labelled by an ExpressionPanel's label or by the JLabel tied to the
 * component with setLabelFor.
 */
public class ExpressionContainer extends JPanel {

    private final JComponent[] components;

    public ExpressionContainer(JComponent[] components) {
	super(new GridBagLayout());
	this.components = components;
	GridBagConstraints c = new GridBagConstraints();
	c.insets = new Insets(2, 4, 2, 4);
	for (int i = 0; i < components.length; i++) {
	    Object label = components[i] instanceof ExpressionPanel
		? ((ExpressionPanel) components[i]).label
		: components[i].getClientProperty("labeledBy");
	    c.gridy = i;
	    c.gridx = 0;
	    c.weightx = 0;
	    c.anchor = GridBagConstraints.EAST;
	    c.fill = GridBagConstraints.NONE;
	    if (label != null) {
		add((Component) label, c);
	    }
	    c.gridx = 1;
	    c.weightx = 1;
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = components[i] instanceof ExpressionPanel
		? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
	    add(components[i], c);
	}
    }

    /**
     * Parses every expression panel, showing each one's error.
     * @return true when all of them parse
     */
    public boolean parseAll() {
	boolean all = true;
	for (int i = 0; i < components.length; i++) {
	    if (components[i] instanceof ExpressionPanel) {
		all &= ((ExpressionPanel) components[i]).parse();
	    }
	}
	return all;
    }
}
