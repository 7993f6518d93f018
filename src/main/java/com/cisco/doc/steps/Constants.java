package com.cisco.doc.steps;

/**
 * Constants that are used by this package.
 */
public interface Constants {
	/** 
	 * The constant for the MIVR trace facility name.
	 */
	public final static String MIVR_TRACE_FACILITY_NAME = "MIVR";

	/**
	 * The constant for the MEDT trace facility name.
	 */
    public final static String MEDT_TRACE_FACILITY_NAME = "MEDT";

	/**
	 * The constant for the trace sub-facility name.
	 */
    public final static String TRACE_SUB_FACILITY_NAME = "STEPS_DOCUMENT";
}
