package com.cisco.doc;

import java.io.File;

/**
 *  Interface for file based documents
 */
public interface FileDocument extends Document {
/**  Get a Document as a file
 * @return File
 */
  public File getFile();
}
