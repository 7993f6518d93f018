package com.cisco.doc.steps;

import com.cisco.log.LogMnemonics;

/**
 * Define the mnemonics for the trouble shooting messages from STEPS_DOCUMENT facility.   
 *
 */
public interface Mnemonics extends LogMnemonics {

	/**
	 * Each value equals its constant name, as the catalog looks definitions up by these strings;
	 * renaming one requires the matching LogDefinition to change with it.
	 */
	public static final String DOCUMENT_STEP_RUNNING = "DOCUMENT_STEP_RUNNING";
	public static final String DOCUMENT_STEP_STOPPING = "DOCUMENT_STEP_STOPPING";
	public static final String DOCUMENT_NOT_FOUND = "DOCUMENT_NOT_FOUND";
	public static final String DOCUMENT_UPLOAD_EXCEPTION = "DOCUMENT_UPLOAD_EXCEPTION";
}
