package com.cisco.doc;

public interface TextDocument extends Document {
/**
 * Used to fetch a String representing this text document.  
 * DO NOT USE FOR LARGE DOCUMENTS
 * @return String
 */
	public String getText();
    /**
     * The charset belongs to the text returned by getText and the document's streams.
     */
    public String getCharset();
}
