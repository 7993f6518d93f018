/*
 * Fetches a document from a URL, opening a new URLConnection on every call to getInputStream or
 * getReader. createURLConnection builds the request: for methods other than POST the query string
 * is appended after a question mark, and for POST it is written into the request body. Each
 * connection it builds records the server's content type in the shared contentType field, which
 * getContentType reuses or, when still null, fills by making a request of its own.
 */
package com.cisco.doc.util;

import com.cisco.doc.URLDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

/**
*  
*  A Serializable Document implementation which is backed by a URL.
*  It provides access to both InputStream's and Reader's for the data 
*  provided by this URL.
*
*/
public class URLDocumentImpl implements URLDocument, Serializable {

	protected String URI;
	protected String method;
	protected String queryString;

	protected String contentType=null;

	public URLDocumentImpl(String URI) {
		this(URI, "GET", "");
	}

	public URLDocumentImpl(String URI, String method, String queryString) {
		this.URI = URI;
		this.method = method;
		this.queryString = queryString;
	}

	public String getURL() {
		return URI;
	}

	public InputStream getInputStream()
		throws IOException {
			URLConnection connection = createURLConnection();
			return connection.getInputStream();
	}
	
	public Reader getReader()
		throws IOException {
			URLConnection connection = createURLConnection();
			return new InputStreamReader(connection.getInputStream());
	}

	private URLConnection createURLConnection() throws IOException {
		
		URLConnection	connection; 
		// Any method other than POST, compared without case, is sent as the connection's default
		// request; the method name is not otherwise passed to the connection.
		if (!method.equalsIgnoreCase("POST")) {
			String urlString = URI;
			// With query a=1 the request goes to URI?a=1; an empty query string leaves the URI
			// unchanged.
			if (queryString.length() > 0) 
				urlString = new StringBuffer(urlString)
					.append("?").append(queryString)
					.toString();
			URL url = new URL(urlString);
			connection = url.openConnection();
		} else {
			URL url = new URL(URI);
			connection=url.openConnection();
			connection.setDoOutput(true);
			// for POST the query string goes in the request body
			PrintWriter out = null;
			// println ends the body with a line separator after the query string.
			try { out = new PrintWriter(connection.getOutputStream());
				// Write the query string
				out.println(queryString);

			} finally { 
				if (out != null) {
					try { out.close(); out=null; }
					catch (Throwable e) { out=null; throw e; }
				}
			}
		}
      
      // Reading the content type makes the connection connect if it has not yet, so for POST this
      // comes after the body has been written.
      this.contentType = connection.getContentType();
		return connection;
	}

	public String getContentType() {
		if (contentType != null) return contentType;
		URLConnection con = null;
		InputStream in = null;
		OutputStream out = null;
		try {

				// createURLConnection stores the content type
				con = createURLConnection();
				in = con.getInputStream();
				out = con.getOutputStream();
				in.close();
				out.close();
		} catch (IOException ioe) {
		} finally {
			if (in != null) {
				try { in.close(); in = null; }
				catch (IOException ioe) { in = null; }
				catch (Throwable e) { in = null; throw e; }
			}
			if (out != null) {
				try { out.close(); out = null; }
				catch (IOException ioe) { out = null; }
				catch (Throwable e) { out = null; throw e; }
			}
			if (con != null) {
				con = null;
			}
		}
		return contentType;
	}
	
	public String toString() {
		return new StringBuffer()
			.append("URLDocument[url=").append(URI)
			.append(",method=").append(method)
			.append(",query=").append(queryString)
			.append("]").toString();
	}

}
