package com.cisco.wfapi.step;

/**
 * Stand-in for the host's ExtendedCustomizerUI: a step customizer that the
 * editor asks before closing it.
 */
public interface ExtendedCustomizerUI {

    /**
     * @return true when the edits are valid and applied, false to keep the customizer open
     */
    public boolean canClose();

    public String getHelpTag();
}
