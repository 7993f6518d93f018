package com.cisco.doc;

/**
 *
 * General purpose file based Cisco Unified Communication Environment document used for
 * accessing dynamic user data, etc.
 * The following file based schema is to be realized:
 *
 *  Format: /usr/wfavvid/Documents/[wav|mp3|gif|jpg ...]/[user|system]/en/file.type
 *
 *  where
 *    wav/mp3/jpg...   describe properties of persistent files
 *    en is language of content
 */
public class CuceDocument
{
  // attributes
  private static final String baseDir = "/usr/wfavvid/Documents/";
  /**
   * Type, language and doc type all start null and feed getPath, so set each one before building a
   * path.
   */
  protected String fileType = null;

  protected String fileName = null;
  protected String language = null;
  protected String docType = null;

  /* Creates a Cuce Document with the given file name */
  public CuceDocument(String fileName)
  {
    this.fileName = fileName;
  }
  /**
   * The doc type becomes the directory after the file type, for example "user" or "system".
   */
  public CuceDocument(String fileName, String docType)
  {
    this.fileName = fileName;
    this.docType = docType;
  }

  // get the filename
  public String getFileName()
  {
    return fileName;
  }

  // set the filetype
  public void setFileType(String type)
  {
    this.fileType = type;
  }

  // get the filetype
  public String getFileType()
  {
    return fileType;
  }

  // set the language
  public void setLanguage(String language)
  {
    this.language = language;
  }

  // get the langauge
  public String getLanguage()
  {
    return language;
  }

  // set the type
  public void setDocType(String type)
  {
    this.docType = type;
  }

  // get the type
  public String getDocType()
  {
    return docType;
  }

  public String getPath()
  {
    // Any field left null is joined in as the text "null", for example
    // "/usr/wfavvid/Documents/null/user/null/a.wav" when only the file name and doc type are set.
    return baseDir
      + fileType
      + "/"
      + docType
      + "/"
      + language
      + "/"
      + fileName;
  }

}
