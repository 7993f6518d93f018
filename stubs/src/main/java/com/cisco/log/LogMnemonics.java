package com.cisco.log;

/**
 * Stand-in for the host's LogMnemonics: the base of the interfaces that name
 * a catalog's messages.
 */
public interface LogMnemonics {
}
