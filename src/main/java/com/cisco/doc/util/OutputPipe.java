package com.cisco.doc.util;

import com.cisco.doc.OutputIntf;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Reader;

/**
*  OutputPipe is a class which turns an OutputIntf object into
*  an InputStream or Reader.
*
*  The OutputIntf object must be able to dump itself out to the passed
*  OutputStream; this is done in a separate thread and piped back to the
*  caller. This provides a bridge to more traditional InputStream or
*  Reader processing.
*/
public class OutputPipe {

	protected OutputIntf document;
	
	public OutputPipe(OutputIntf document) {
		this.document = document;
	}
	
	/**
	 * The document is written on a new thread into a pipe, so the caller must keep reading or the
	 * writer blocks once the pipe buffer fills.
	 */
	public InputStream getInputStream() throws IOException {
		PipedInputStream  pin = new PipedInputStream(); 
		final PipedOutputStream pout = new PipedOutputStream(pin); 
		Thread outputThread = new Thread(
            new Runnable() {
                public void run() {
                    try {
                        document.output(pout);
                        pout.close();
                    } catch (IOException e) {
                        e.printStackTrace(System.out);
                    }
                }
            });
        outputThread.start();
        return pin;
	}

	public Reader getReader() throws IOException
	{
		return new InputStreamReader(getInputStream());
	}

}
