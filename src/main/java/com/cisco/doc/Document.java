package com.cisco.doc;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Document is the superclass for all document types.<br>
 * This class defines the access methods, streams and types, that all
 * derived Document classes need to support.
 *
 */
public interface Document {

/**
 * Get a file as an input stream
 */
  public InputStream getInputStream() throws IOException;
/**
 * Get a file as a Reader
 */
  public Reader getReader() throws IOException;


/**
 * Gets the type of the item this instance represents.<br>
 * Generally, this information is the MIME type associated with the document.
 * The media type, such as audio/wav, video/mpeg, image/gif etc...
 */
  public String getContentType();
}
