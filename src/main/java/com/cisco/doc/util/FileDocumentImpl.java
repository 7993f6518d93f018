/*
 * Wraps a File as a document, opening a fresh FileInputStream or FileReader on each request, so a
 * caller may read it repeatedly and must close each stream itself. When no content type is given,
 * the constructors derive one from the file name through MimetypesFileTypeMap.
 */
package com.cisco.doc.util;

import com.cisco.doc.FileDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;

import javax.activation.MimetypesFileTypeMap;

/**
*  
*  A Serializable Document implementation which is backed by a File.
* 
*/
public class FileDocumentImpl 
	implements FileDocument, Serializable {
	
	protected File file=null;
	protected String contentType=null;
	
	public FileDocumentImpl(String filename) {
		this(filename, null);
	}
	
	public FileDocumentImpl(File file) {
		this(file, null);
	}

	public FileDocumentImpl(String filename, String contentType) {
		file = new File(filename);
		if (contentType != null)
			this.contentType=contentType;
		else {
			// The map is built per call from the default mime type sources; for a name it does not
			// recognize it returns its default type, application/octet-stream.
			MimetypesFileTypeMap mimeMap = new MimetypesFileTypeMap();
			this.contentType=mimeMap.getContentType(filename);
		}
	}
	
	public FileDocumentImpl(File file, String contentType) {
		this.file = file;
		if (contentType != null)
			this.contentType=contentType;
		else {
			MimetypesFileTypeMap mimeMap = new MimetypesFileTypeMap();
			this.contentType=mimeMap.getContentType(file.getName());
		}
	}

	public File getFile() {
		return file;
	}
	
	public InputStream getInputStream()
		throws IOException {
		return new FileInputStream(file);
	}
	
	public Reader getReader()
		throws IOException {
		// FileReader decodes the file with the platform default charset.
		return new FileReader(file);
	}
	
	public String getContentType() {
		return this.contentType;
	}
	
	public String toString() {
		return new StringBuffer()
			.append("FileDocument[file=").append(file)
			.append(",mime=").append(contentType)
			.append("]").toString();
	}
}
