package com.cisco.doc;

/**
 * AbstractDocument is the base of the documents that carry a friendly name,
 * such as the name of the file they were read from.
 */
public abstract class AbstractDocument implements Document {

  /**
   * Stays null when the no-argument constructor is used.
   */
  private String name = null;

  /**
   * Creates a document without a name.
   */
  protected AbstractDocument() {
  }

  /**
   * Creates a document with the given friendly name.
   * @param name String The name of the document, may be null
   */
  protected AbstractDocument(String name) {
    this.name = name;
  }

/**
 * Get the friendly name of the document
 * @return String The name, or null when none was given
 */
  public String getName() {
    return name;
  }
}
