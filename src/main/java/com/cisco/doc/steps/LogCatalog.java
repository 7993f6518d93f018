/*
 * Defines the log messages for the STEPS_DOCUMENT sub-facility. A subclass supplies only the
 * facility name, such as MIVR or MEDT, and getContents returns four DEBUG definitions keyed by the
 * Mnemonics constants.
 */
package com.cisco.doc.steps;

import com.cisco.log.ListLogCatalog;
import com.cisco.log.LogDefinition;
import com.cisco.log.LogParameter;

import java.util.Locale;

/**
 * Log catalog for the STEPS_DOCUMENT sub-facility.
 */
public class LogCatalog extends ListLogCatalog implements Constants, Mnemonics  {
	public LogCatalog(String facility) {
		// Every catalog built from this class shares the STEPS_DOCUMENT sub-facility and the US
		// locale; only the facility name differs between subclasses.
		super(facility, Constants.TRACE_SUB_FACILITY_NAME, Locale.US);
	}

	/**
	 * Log parameter representing step context.
	 */
	public static final LogParameter STEP_CONTEXT =
		new LogParameter(
			"step",
			"Step",
			"String",
			"A Description of the Step to get its Context" );

	/**
	 * Each definition takes the task id followed by STEP_CONTEXT, so code logging one of these
	 * mnemonics passes a two-element argument array in that order, as UploadDocumentStep does.
	 */
	protected LogDefinition[] getContents() {		
		return new LogDefinition[] {
			new LogDefinition(
					DOCUMENT_STEP_RUNNING, 
					DEBUG,
					"Executing",
					"No actions needed",
					"The script is Executing this specific document Step",
					new LogParameter[] {
						LogParameter.TASK_ID, STEP_CONTEXT}),
			new LogDefinition(
					DOCUMENT_STEP_STOPPING,
					DEBUG,
					"Completing",
					"No actions needed",
					"The script is completing the execution of this specific document Step",
					new LogParameter[] {
						LogParameter.TASK_ID, STEP_CONTEXT}),
			new LogDefinition(
					DOCUMENT_NOT_FOUND, 
					DEBUG,
					"Executing",
					"No actions needed",
					"The Document variable is not valid",
					new LogParameter[] {
						LogParameter.TASK_ID, STEP_CONTEXT}),
			new LogDefinition(
					DOCUMENT_UPLOAD_EXCEPTION,
					DEBUG,
					"Executing",
					"No actions needed",
					"Error while uploading document to the repository",
					new LogParameter[] {
						LogParameter.TASK_ID, STEP_CONTEXT}),
		};
	}

}
