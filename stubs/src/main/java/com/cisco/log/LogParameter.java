package com.cisco.log;

/**
 * Stand-in for the host's LogParameter: a value a trace message carries.
 */
public class LogParameter {

    /** The identifier of the running task. */
    public static final LogParameter TASK_ID =
	new LogParameter("taskId", "Task ID", "long", "The identifier of the running task");

    final String name;

    public LogParameter(String name, String displayName, String type, String description) {
	this.name = name;
    }
}
