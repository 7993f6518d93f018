package com.cisco.file;

import com.cisco.doc.Document;
import com.cisco.user.User;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the host's document repository: a File is the file
 * &lt;repository.dir&gt;/&lt;folder&gt;/&lt;name&gt; on this machine, where
 * repository.dir is a setting (the folder "repository" by default).
 */
public class File {

    private final java.io.File file;

    /**
     * @param documentType the kind of document, such as CuceUserDocument.class
     */
    public File(Class documentType, String folder, String name) {
	java.io.File root = new java.io.File(System.getProperty("repository.dir", "repository"));
	file = new java.io.File(new java.io.File(root, folder), name);
    }

    /**
     * @return the controller through which the user changes this file
     */
    public Controller getController(User user) {
	return new Controller();
    }

    /**
     * Changes a repository file on behalf of a user.
     */
    public class Controller {

	/**
	 * Writes the document's bytes into the file, making its folders.
	 * @exception FileExistException when the file is there and overwrite is off
	 */
	public void upload(Document document, boolean overwrite) throws IOException {
	    if (file.exists() && !overwrite) {
		throw new FileExistException(file + " exists");
	    }
	    file.getParentFile().mkdirs();
	    InputStream in = document.getInputStream();
	    try {
		OutputStream out = new FileOutputStream(file);
		try {
		    in.transferTo(out);
		} finally {
		    out.close();
		}
	    } finally {
		in.close();
	    }
	}
    }
}
