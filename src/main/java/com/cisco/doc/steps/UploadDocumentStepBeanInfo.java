package com.cisco.doc.steps;

import com.cisco.wfapi.step.jbstep.WFJBStepUISupport;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;
import java.io.InputStream;

/**
 *	The <code>UploadDocumentStepBeanInfo</code> provides the bean info for the 
 *	UploadDocument Step. No unique properties have been added, therefore the 
 *	<code>getPropertyDescriptors</code> method is not overwritten. This is all
 *  that is required to have the proper support for the bean in the IDE and the
 *  customizer.
 *
 */
public class UploadDocumentStepBeanInfo extends SimpleBeanInfo
						implements WFJBStepUISupport {

	private final Class beanClass = UploadDocumentStep.class;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.beans.BeanInfo#getAdditionalBeanInfo()
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		// Merges the superclass bean info so inherited step properties still appear.
		try {
			BeanInfo[] bi = new BeanInfo[1];
			bi[0] =
				Introspector.getBeanInfo(beanClass.getSuperclass());
			return bi;
		} catch (IntrospectionException e) {
			// Introspection failure is turned into an Error, because this method cannot throw
			// checked exceptions.
			throw new Error(e.toString());
		}
	}

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(beanClass,
						 UploadDocumentStepCustomizer.class);
	    
		// Set the step display name
        bd.setDisplayName(UploadDocumentStep.STEP_NAME);
        return bd;
	} 
	
	public Image getIcon(int nIconKind)
	{
		Image img = null;

		// Only 16x16 and 32x32 colour icons exist; any other kind returns null.
		if (nIconKind == BeanInfo.ICON_COLOR_16x16) {
			img = loadImage("UploadDocumentStepIconColor16.gif");
		} else if (nIconKind == BeanInfo.ICON_COLOR_32x32) {
			img = loadImage("UploadDocumentStepIconColor32.gif");
		}
		return img;
	}
	

	public InputStream getBitmapInputStream(int nIconKind) { 
		InputStream fs = null;

		// Returns null for other sizes or when the resource is missing; the caller owns and must
		// close the stream.
		if (nIconKind == BeanInfo.ICON_COLOR_16x16) {
			fs = this.getClass().getResourceAsStream("UploadDocumentStepIconColor16.bmp");
		} else if (nIconKind == BeanInfo.ICON_COLOR_32x32) {
			fs = this.getClass().getResourceAsStream("UploadDocumentStepIconColor32.bmp");
		}
		return fs;
	}

}
