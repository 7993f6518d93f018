/*
 * Builds a CuceDocument whose type is fixed as "system", the segment getPath places between file
 * type and language.
 */
package com.cisco.doc;

/**
 * System-type Cuce document
 */
public class CuceSystemDocument extends CuceDocument {
  public CuceSystemDocument(String fileName) {
    // File type and language stay null until their setters are called.
    super(fileName,"system");
  }
}
