package com.cisco.swing;

import javax.swing.JCheckBox;

/**
 * Stand-in for the host's JBooleanField: a check box whose clicks fire its
 * action listeners.
 */
public class JBooleanField extends JCheckBox {

    public boolean getValue() {
	return isSelected();
    }

    public void setValue(boolean value) {
	setSelected(value);
    }
}
