package com.cisco.log;

/**
 * Stand-in for the host's LogLevels: the trace levels. The setting log.level
 * (a number, DEBUG by default) enables each level up to it.
 */
public interface LogLevels {

    public static final int DEBUG = 7;
}
