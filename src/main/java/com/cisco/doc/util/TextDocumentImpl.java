/*
 * Serves a String as a document: each call to getInputStream or getReader builds a new in-memory
 * stream over the text, so it can be read any number of times, and the content type is always
 * text/plain.
 */
package com.cisco.doc.util;

import com.cisco.doc.TextDocument;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;

/**
*  
*  A Serializable Document implementation which is backed by a String of text.
* 
*/
public class TextDocumentImpl 
	implements TextDocument, Serializable {

	protected final String text;
	protected final String charset;
	
	public TextDocumentImpl(String text) {
		this(text, null);
	}

	public TextDocumentImpl(String text, String charset) {
		this.text = text;
		this.charset = charset;
	}
	
	public String getText() { return text; }
	
	public String getCharset() { return charset; }

	public InputStream getInputStream()
  		throws IOException {
			// Bytes use the named charset when one was given and the platform default otherwise;
			// an unknown charset name fails here with UnsupportedEncodingException.
			return new ByteArrayInputStream(charset==null?text.getBytes():text.getBytes(charset));
	}
	
	public Reader getReader()
  		throws IOException {
			  return new CharArrayReader(text.toCharArray());
	}

	public String getContentType() {
		return "text/plain";
	}
	
	public String toString() {
		return new StringBuffer()
			.append("TextDocument[text=").append(text)
			.append(",charset=").append(charset)
			.append(",mime=").append(getContentType())
			.append("]").toString();
	}
}
