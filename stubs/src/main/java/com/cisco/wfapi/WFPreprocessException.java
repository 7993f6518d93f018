package com.cisco.wfapi;

/**
 * Stand-in for the host's WFPreprocessException: a step could not be
 * prepared before the script runs.
 */
public class WFPreprocessException extends Exception {

    public WFPreprocessException(String message, Throwable cause) {
	super(message, cause);
    }
}
