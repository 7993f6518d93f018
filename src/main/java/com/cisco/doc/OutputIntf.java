package com.cisco.doc;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Interface for writing a result to either an output stream or a writer.
 */

public interface OutputIntf {
	
	/**
	 * Implementations write to the given stream or writer; nothing here says who closes it.
	 */
	public void output(OutputStream out) throws IOException;
	
	public void output(Writer out) throws IOException;
}
