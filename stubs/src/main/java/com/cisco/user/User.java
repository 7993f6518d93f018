package com.cisco.user;

/**
 * Stand-in for the host's User: a user of the host, by name.
 */
public class User {

    private final String name;

    public User(String name) {
	this.name = name;
    }

    public String toString() {
	return name;
    }
}
