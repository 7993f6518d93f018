package com.cisco.doc;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;

/**
 *
 * This document encapsulates a document, applies text substitution to the IO streams
 * and returns the resulting stream
 *
 */
public class TextSubstitutedDocument extends AbstractDocument
{
    Document inDoc = null;
    HashMap  tagSubMap = null;

    /**
     * Text substitution
     * @param inDoc Document The input document to apply substitution to
     * @param tagSubMap HashMap The set of tag to text values
     * @param friendlyName Provided name of the document being substituted
     */
    public TextSubstitutedDocument(Document inDoc, HashMap tagSubMap, String friendlyName)
    {
      super(friendlyName);
      this.inDoc = inDoc;
      this.tagSubMap = tagSubMap;
    }

    /**
     * Text substitution
     */
  public TextSubstitutedDocument(Document inDoc, HashMap tagSubMap)
  {
    // A null friendly name is passed up when none is supplied.
    this(inDoc, tagSubMap, null);
  }

    public InputStream getInputStream() throws IOException
    {
        // Each call opens a new stream on the wrapped document, so every read applies the
        // substitution from the start.
        InputStream is = inDoc.getInputStream();
        return new TextSubstitutionFilterInputStream(is, tagSubMap);
    }

    public Reader getReader() throws IOException
    {
        Reader reader = inDoc.getReader();
        return new TextSubstitutionFilterReader(reader, tagSubMap);
    }

    public String getContentType()
    {
        // Substitution leaves the content type of the wrapped document unchanged.
        return inDoc.getContentType();
    }

}
