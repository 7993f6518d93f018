package com.cisco.doc.util;

import com.cisco.doc.AbstractDocument;
import com.cisco.doc.Document;
import com.cisco.doc.FileDocument;
import com.cisco.doc.TextDocument;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;

/**
*  
*  A Serializable Document which has been entirely read in memory via 
*  the InputStream provided.
* 
*/
public class CachedDocument 
	extends AbstractDocument
	implements Document, Serializable {

	private final String contentType;
	private final String toString;
	private String name = null;
	private final byte buf[];
	
	public CachedDocument(Document document, int max_size)
		throws IOException {
			this(document, max_size, null);
	}
		
	public CachedDocument(Document document, int max_size, String name)
		throws IOException {

		super();

		// Another CachedDocument shares the same byte array rather than copying it, so max_size is
		// not applied here.
		if (document instanceof CachedDocument) {

			this.buf = ((CachedDocument)document).buf;

		} else if (document instanceof TextDocument) {

			String charset = ((TextDocument)document).getCharset();

			// With no charset the platform default encoding is used, so the cached bytes can
			// differ between machines.
			if (charset == null) {
				this.buf = ((TextDocument)document).getText().getBytes();
			} else {
				this.buf = ((TextDocument)document).getText().getBytes(charset);
			}

		} else {

			InputStream 	in = null;

			try {

				in = document.getInputStream();

				// Streams that are already buffered or in memory are not wrapped a second time.
				if (!(in instanceof BufferedInputStream) &&
					!(in instanceof ByteArrayInputStream)) {

					in = new BufferedInputStream(in);

				}

				ByteArrayOutputStream baos = 
					new ByteArrayOutputStream();
				byte buf[] = new byte[1024];
				int len, pos=0;

				// A max_size of zero or less means read to the end of the stream with no limit.
				if (max_size <= 0) {

					while ((len = in.read(buf)) != -1) {

						baos.write(buf, 0, len);
						pos+=len;

					}

				} else {

					int read;
					// Reading stops once pos reaches max_size; a chunk that would cross the limit
					// is trimmed, e.g. max_size 1500 keeps 1024 then 476 bytes. One extra read may
					// still happen before the loop ends.
					while ((read = in.read(buf)) != -1 && pos < max_size) {
					
						len=read; 
						if ((pos+read) > max_size) {
							len = max_size-pos;
						}

						baos.write(buf, 0, len);
						pos+=len;

					}

				}

				in.close();

				this.buf = baos.toByteArray();

			} catch (OutOfMemoryError e) {

				throw new IOException("Insufficient Memory Available to Cache Document");

			} finally {
				if (in != null) {
					try { in.close(); in = null; }
					catch (Throwable e) { in = null; throw e; }
				}
			} 

		}
		this.contentType = document.getContentType();
		// An explicit name wins; otherwise it comes from an AbstractDocument or from the file name
		// of a FileDocument.
		if ( name == null && document instanceof AbstractDocument ) {
			this.name = ((AbstractDocument)document).getName();
		} else if ((name == null) && 
			(document instanceof FileDocument)) {
				this.name = ((FileDocument)document).getFile().getName();
		} else {
			this.name = name;
		}
		this.toString = document.toString();
	}
	
	public CachedDocument(InputStream in, int max_size)
		throws IOException {
				this(in, max_size, "application/octet-stream", null);
	}
		
	public CachedDocument(InputStream in, int max_size, String contentType)
		throws IOException {
			this(in, max_size, contentType, null);
	}

	/**
	 * The caller keeps ownership of the stream; it is read up to max_size but never closed here.
	 */
	public CachedDocument(InputStream in, int max_size, String contentType, String name)
		throws IOException {
		super();
		// Only an unlimited read is buffered: a buffer would read ahead past max_size, and the
		// caller would lose those bytes.
		if (max_size <= 0 && !(in instanceof BufferedInputStream) &&
			!(in instanceof ByteArrayInputStream)) {
			in = new BufferedInputStream(in);
		}
		ByteArrayOutputStream baos = 
			new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len, pos=0;

		if (max_size <= 0) {

			while ((len = in.read(buf)) != -1) {

				baos.write(buf, 0, len);
				pos+=len;

			}

		} else {

			int read;
			// No read asks for more than is left below max_size.
			while (pos < max_size && (read = in.read(buf, 0, Math.min(buf.length, max_size - pos))) != -1) {
			
				len=read; 
				if ((pos+read) > max_size) {
					len = max_size-pos;
				}

				baos.write(buf, 0, len);
				pos+=len;

			}

		}

		this.buf = baos.toByteArray();
		this.contentType = contentType;
		this.name = name;
		this.toString = new StringBuffer()
			.append("name=").append(name)
			.append(",mime=").append(contentType)
			.toString();
	}

	
	/** 
	*  Custom Serializable Constructor
	*
	*  @param bytes byte array backing the document
	*  @param length ignored; the whole byte array is used
	*/
	public CachedDocument(byte[] bytes, int length) {
		
		this(bytes, "application/octet-stream", null);

	}

	/** 
	*  Custom Serializable Constructor
	*
	*  @param bytes byte array backing the document
	*  @param contentType the mime type of the document
	*/
	public CachedDocument(byte[] bytes, String contentType) {
		
		this(bytes, contentType, null);

	}

	/** 
	*  Custom Serializable Constructor
	*
	*  @param bytes byte array backing the document
	*  @param contentType the mime type of the document
	*  @param name the name of the document
	*/
	public CachedDocument(byte[] bytes, String contentType, String name) {
		
		// The array is stored as given, so later changes by the caller show through this document
		// and getBuffer.
		this.buf = bytes;
		this.contentType = contentType;
		this.name = name;
		this.toString = new StringBuffer()
			.append("name=").append(name)
			.append(",mime=").append(contentType)
			.toString();

	}
	
	public void setName(String name) { this.name = name; }

	public String getName() { return name; }

	public int size() {
		return buf.length;
	}

	public InputStream getInputStream()
  		throws IOException {
  			return new ByteArrayInputStream(buf);
	}
	
	public Reader getReader()
  		throws IOException {
			  // Decodes with the platform default charset.
			  return new InputStreamReader(getInputStream());
	}

	public byte[] getBuffer() { return buf; }

	public String getContentType() {
		return this.contentType;
	}
	
	public String toString() {
		return new StringBuffer()
			.append("CachedDocument[")
			.append(toString)
			.append("]").toString();
	}
}
