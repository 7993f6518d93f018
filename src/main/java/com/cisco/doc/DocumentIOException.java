package com.cisco.doc;

/**
 * Document IO Exception class thrown for IO related exceptions
 *
 */

public class DocumentIOException extends DocumentException {
  /**
   * Catching DocumentException also catches this IO-specific subtype.
   */
  public DocumentIOException() {
    super();
  }
  public DocumentIOException(String msg) {
    super(msg);
  }
  public DocumentIOException(String msg,Throwable nestedException) {
    super(msg,nestedException);
  }

}
