package com.cisco.file;

import java.io.IOException;

/**
 * Stand-in for the host's FileExistException: the file is in the repository
 * and is not to be overwritten.
 */
public class FileExistException extends IOException {

    public FileExistException(String message) {
	super(message);
    }
}
