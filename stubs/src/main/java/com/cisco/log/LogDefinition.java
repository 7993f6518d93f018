package com.cisco.log;

/**
 * Stand-in for the host's LogDefinition: a trace message of a catalog, by its
 * mnemonic.
 */
public class LogDefinition {

    final String mnemonic;
    final String message;
    final LogParameter[] parameters;

    public LogDefinition(String mnemonic, int level, String message, String action,
			 String explanation, LogParameter[] parameters) {
	this.mnemonic = mnemonic;
	this.message = message;
	this.parameters = parameters;
    }
}
