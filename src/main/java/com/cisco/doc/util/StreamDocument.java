/*
 * Wraps a single InputStream or Reader supplied at construction and hands it out once. Whichever
 * accessor succeeds clears the held field, so a later call throws EOFException. A byte stream can
 * be taken through either accessor, with getReader wrapping it in an InputStreamReader, while a
 * character stream can only be taken through getReader.
 */
package com.cisco.doc.util;

import com.cisco.doc.AbstractDocument;

import java.io.CharConversionException;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
*  
*  A Document backed by the InputStream or Reader provided.
*  The stream can be retrieved only once.
* 
*/
public class StreamDocument 
	extends AbstractDocument {

	/**
	 * At most one of is and r is set by a constructor; both null means the stream has already been
	 * taken.
	 */
	private InputStream is = null;
	private Reader r = null;
	private final String contentType;
	private String name = null;

	public StreamDocument(InputStream in) {
		this(in, "application/octet-stream", null);
	}
	
	public StreamDocument(InputStream in, String contentType) {
		this(in, contentType, null);
	}
	
	public StreamDocument(InputStream in, String contentType, String name) {
		super();
		this.contentType = contentType;
		this.name = name;
		this.is = in;
	}
	
	public StreamDocument(Reader in) {
		this(in, "text/plain", null);
	}
	
	public StreamDocument(Reader in, String contentType) {
		this(in, contentType, null);
	}
	
	public StreamDocument(Reader in, String contentType, String name) {
		super();
		this.contentType = contentType;
		this.name = name;
		this.r = in;
	}
	
	public void setName(String name) { this.name = name; }

	public String getName() { return name; }

	public synchronized InputStream getInputStream()
  		throws IOException {
		if (this.is != null) {
			InputStream is = this.is;
			this.is = null;
			return is;		
		} else if (this.r != null) {
			// A Reader-backed document is refused here with CharConversionException, and the
			// Reader stays available to getReader.
			throw new CharConversionException("unable to convert a character stream into a binary stream");
		} else {
			throw new EOFException("stream already retreived");
		}
	}
	
	public Reader getReader()
  		throws IOException {
		if (this.r != null) {
			Reader r = this.r;
			this.r = null;
			return r;	
		} else if (this.is != null) {
			InputStream is = this.is;
			this.is = null;
			// The wrapped stream is decoded with the platform default charset.
			return new InputStreamReader(is);	
		} else {
			throw new EOFException("stream already retreived");
		}
	}

	public String getContentType() {
		return this.contentType;
	}
	
	public String toString() {
		return new StringBuffer()
			.append("StreamDocument[name=").append(name)
			.append(",mime=").append(contentType)
			.append("]").toString();
	}
}
