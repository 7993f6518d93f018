package com.cisco.doc;

/**  Interface of Document file in a database
 *
 */
public interface AesopDatabaseDocument extends Document {

/* Document format
 */
    public static final int FORMAT_WAV       = 0;
    /**
     * These codes overlap the AudioDocument format codes but mean different formats, so the two
     * sets must not be mixed.
     */
    public static final int FORMAT_TIFF      = 1;

/** Get document file database URL
 * @return  String URL
 */
    public String  getURL() ;
}
