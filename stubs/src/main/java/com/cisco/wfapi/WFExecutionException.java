package com.cisco.wfapi;

/**
 * Stand-in for the host's WFExecutionException: an error raised while a
 * script runs.
 */
public class WFExecutionException extends Exception {

    public WFExecutionException() {
	super();
    }

    public WFExecutionException(String message) {
	super(message);
    }

    public WFExecutionException(String message, Throwable cause) {
	super(message, cause);
    }
}
