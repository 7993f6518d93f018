package com.cisco.doc;

/**
 * The URL is returned as a plain String, and its form is left to the implementing class.
 */
public interface URLDocument extends Document {
/** 
 * Get Document URL
 *
 */
	String getURL();
}
