package com.cisco.doc;

import com.cisco.wfapi.WFExecutionException;

/**
 * Document Exception class thrown for general document related exceptions
 * such as "File not Found". It is used in association with class <code>com.cisco.doc.Document</code>
 * and derivations.<br>
 * Expected to be extended by document producers to provide more granular exceptions
 * to allow further specification to the user of the type of error which occured.
 */

public class DocumentException extends WFExecutionException {
  /**
   * Subclasses give callers more specific error types while remaining catchable as
   * DocumentException.
   */
  public DocumentException() {
    super();
  }
  public DocumentException(String msg) {
    super(msg);
  }
  /**
   * The nested exception is passed up to WFExecutionException so the underlying cause travels with
   * this error.
   */
  public DocumentException(String msg,Throwable nestedException) {
    super(msg,nestedException);
  }

}
