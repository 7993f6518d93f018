package com.cisco.doc;

/**
 *  User type Cuce document
 */

public class CuceUserDocument extends CuceDocument {
  /**
   * Fixes the doc type to "user", so getPath places the file under the user directory.
   */
  public CuceUserDocument(String fileName) {
    super(fileName,"user");
  }
}
