/*
 * Describes a document held at a database URI by recording its URI, request method and query
 * string; it gives no data access, since both stream accessors throw an IOException, and its
 * content type defaults to image/tiff.
 */
package com.cisco.doc.util;

import com.cisco.doc.AesopDatabaseDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;

public class AesopDatabaseDocumentImpl 
	implements AesopDatabaseDocument, Serializable {

	protected String URI;
	protected String method;
	protected String queryString;

	protected String contentType="image/tiff";

	public AesopDatabaseDocumentImpl(String URI) {
		// The one-argument form fills in a GET request with an empty query string.
		this(URI, "GET", "");
	}

	public AesopDatabaseDocumentImpl(String URI, String method, String queryString) {
		this.URI = URI;
		this.method = method;
		this.queryString = queryString;
	}	

	public String getURL() {
		return URI;
	}

	public InputStream getInputStream() throws IOException {
		throw new IOException("AesopDatabaseDataSource:: This is not implemented");
	}

	public Reader getReader() throws IOException {
		throw new IOException("AesopDatabaseDataSource:: This is not implemented");
	}

	public String getContentType() {
		return contentType;
	}
	
	public String toString() {
		return new StringBuffer()
			.append("AesopDatabaseDocumentImpl[url=").append(URI)
			.append(",method=").append(method)
			.append(",mime=").append(getContentType())
			.append("]").toString();
	}


}
