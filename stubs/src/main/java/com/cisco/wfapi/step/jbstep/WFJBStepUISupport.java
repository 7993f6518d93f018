package com.cisco.wfapi.step.jbstep;

import java.io.InputStream;

/**
 * Stand-in for the host's WFJBStepUISupport: gives the editor a step's icon
 * as a bitmap.
 */
public interface WFJBStepUISupport {

    /**
     * @param iconKind one of the java.beans.BeanInfo icon kinds
     * @return the bitmap, or null
     */
    public InputStream getBitmapInputStream(int iconKind);
}
