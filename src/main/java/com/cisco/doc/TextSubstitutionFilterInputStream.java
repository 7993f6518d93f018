package com.cisco.doc;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.HashMap;

/**
 * The class implements a filtered input stream by processing text substitution
 * on file contents for tagged variables. Tags are delimited with % in pairs.
 * For example, %tagvalue% is recognized as tag, and tagvalue will be replaced
 * by the value in the hashmap. 
 * If no value is found, the tagvalue will be output with the delimitor pairs.
 */
class TextSubstitutionFilterInputStream
  extends FilterInputStream
{
  protected byte[]  buf;
  protected int     count = 0;
  protected int     pos;
  protected int     markpos;
  protected int     marklimit;
  protected HashMap map;
  protected int     delimiter = '%';

  /**
   * Creates a new filtered input stream by processing text substitution on
   * the given stream with the values set in a hashmap.
   * @param in The input stream to read from.
   * @param map HashMap The tag to substitution value map.
   */
  public TextSubstitutionFilterInputStream(InputStream in, HashMap map) {
    // The pushback wrapper lets underflow put back one byte it read ahead, such as a line ending
    // or a whitespace byte that ends a tag.
    super(new PushbackInputStream(in));
    this.map = map;
  }

  /**
   * Reads the remaining number of bytes in the buffer.
   * @return int Remaining number of bytes.
   */
  public int available() throws IOException
  {
    // This counts only the bytes already substituted in the current run, not the bytes waiting in
    // the wrapped stream; at the end of the stream it is 0.
    return Math.max(count, 0);
  }

  /**
   * Closes this filtered input stream and the attached stream.
   * @exception IOException If I/O error occurs.
   */
  public void close() throws IOException {
    in.close();
  }


  /**
   * Not supported.
   * @return boolean Always false.
   */
  public boolean markSupported()
  {
    // Mark is ignored and reset throws, so the stream can only be read forward.
    return false;
  }

  /**
   * Not supported.
   * @param readAheadLimit Ignored.
   */
  public void mark(int readAheadLimit)
  {
  }

  /**
   * Not supported.
   * @exception IOException Calling to it throws exception immediately.
   */
  public void reset() throws IOException {
    throw new IOException("Reset the stream is not supported.");
  }

  /**
   * Reads the next byte of data from the input stream.
   * The value byte is returned as an <code>int</code> in the range <code>0</code>
   * to <code>255</code>.
   * @return  the next byte of data, or <code>-1</code> if the end of the
   *          stream is reached.
   * @exception IOException If an I/O error occurs.
   */
  public int read() throws IOException {
    // A count of -1 means end of stream, and it stays -1 because underflow is only called again
    // when count is 0.
    if (count == 0)
      underflow();
    if (count < 0)
      return -1;
    count --;
    // Masking keeps bytes of 0x80 and above from coming back as negative values, which would look
    // like -1.
    return buf[pos++] & 0xff;
  }

  /**
   * Reads up to b.length bytes of data from this input stream into
   * an array of bytes.
   * @see  java.io.FilterInputStream#read(byte[], int, int)
   * @param b input buffer to fill in data.
   * @return int The total number of bytes read into b.
   * @exception IOException If I/O error occurs.
   */
  public int read(byte b[]) throws IOException {
    return read(b, 0, b.length);
  }

  /**
   * Reads up to <code>len<code> bytes of data from the contained
   * input stream into an array of bytes.  An attempt is made to read
   * as many as <code>len<code> bytes, but a smaller number may be read,
   * possibly zero. The number of bytes actually read is returned as an
   * integer.
   * <p>
   * Using the internal new line run buffer, this method
   * reads additional bytes of characters until new line or run delimitor is
   * encountered or maximum length has reach.
   * In addition, this method filters the data is being read and performs
   * text substitution.
   * </p>
   * @see     java.io.FilterInputStream#read()
   * @param   b     the buffer into which the data is read.
   * @param   off   the start offset of the data.
   * @param   len   the maximum number of bytes to read.
   * @return  int The total number of bytes read into the buffer,
   *                        or <code>-1</code> if there is no more data because the end of
   *                        the stream has been reached.
   * @exception IOException  If the first byte cannot be read for any
   *               reason other than the end of the file, if the input stream has
   *               been closed, or if some other I/O error occurs. Or throws if
   *               b is null or off is &gt; its length.
   */
  public int read(byte[] b, int off, int len) throws IOException {
    if (b == null) {
      throw new IOException("Read input buffer is not allocated");
    }
    else if (off > b.length - 1) {
      throw new IOException("Read offset is out of bound");
    }

    // The length is cut to fit the array, so an oversized len never overruns b.
    if ( off + len > b.length ) {
      len = b.length - off;
    }

    int fillLen = 0;
    if (count == 0)
      underflow();
    if (count < 0)
      return -1;
    // The current run is emptied first, then one more run is loaded, so a single call can cross a
    // line boundary.
    if (count < len) {
      while(count > 0) {
        b[off] = buf[pos];
        fillLen++;
        off++;
        pos++;
        count --;
      }
      underflow();
    }

    if (count > 0) {
      // The loop index starts at the bytes already copied; a pass that refills the buffer copies
      // nothing, so fewer than len bytes may be returned even when more data follows.
      for(int i = fillLen; i < len; i++) {
        if (count > 0) {
          b[off] = buf[pos];
          off ++;
          fillLen ++;
          pos ++;
          count --;
        }
        else {
          underflow();
          if (count < 0) {
            // At end of stream the bytes already copied are returned, and the next call returns
            // -1.
            return fillLen;
          }
        }
      }
      return fillLen;
    }
    else {
      return fillLen;
    }
  }

  /**
   * Skips n bytes of characters during read.
   *
   * @param   n   the nunber of bytes to be skipped.
   * @return     the actual number of bytes skipped.
   * @exception  IOException  if an I/O error occurs.
   */
  public long skip(long n) throws IOException {
    // A count of zero or less skips nothing. One read of at most 8192 bytes is made, so the
    // result may be smaller than n, and it is 0 at the end of the stream.
    if (n <= 0)
      return 0;
    byte[] b = new byte[(int) Math.min(n, 8192)];
    int skipped = read(b);
    return Math.max(skipped, 0);
  }

  /**
   * Sets the tag delimiter character.
   *
   * @param   delimiter   the delimiter character.
   */
  public void setDelimiter(int delimiter) {
    // A new delimiter affects only runs filled after this call.
    this.delimiter = delimiter;
  }


  /**
   * Get a new buffer chunk for lookahead of the current stream.
   * This method is simply filling the next character run buffer. Therefore
   * it will make the best efforts on each call to fill the buffer. The next 
   * runs will be replaced accordingly. It is not designed to fill up the 
   * whole file in one shot.
   * It also filter the data input and re-adjust it.
   */
  private void underflow() throws IOException {

    // One call yields one run: a line of text after substitution together with its line-ending
    // bytes. For example, "a %x%\n" with x set to "1" gives "a 1\n".
    count = 0;
    boolean fTag = false;
    ByteArrayOutputStream sBuf = new ByteArrayOutputStream();
    ByteArrayOutputStream sTag = new ByteArrayOutputStream();
    PushbackInputStream in = (PushbackInputStream) super.in;
    int c = in.read();
    while(c != -1) {
      if (c == '\n' || c == '\r') {
        in.unread(c);
        break;
      }
      else if ( c == delimiter) {
        // Two delimiters in a row, "%%", produce a single literal delimiter.
        if (fTag) {
          sBuf.write(delimiter);
          fTag = false;
        }
        else {
          fTag = true;
        }
        c = in.read();
        continue;
      }
      if ( fTag ) {
        sTag.reset();
        while ( c != -1 ) {
          // Whitespace ends the tag without closing it, so "%a b" is output unchanged and the
          // whitespace is read again as plain text.
          if (Character.isWhitespace((char)c)) {
            in.unread(c);
            break;
          }
          else if ( c == delimiter ) {
            break;
          }
          sTag.write(c);
          c = in.read();
        }
        if ( c == -1 || Character.isWhitespace((char)c) ) {
          sBuf.write(delimiter);
          sBuf.write(sTag.toByteArray());
        }
        else {
          // The tag bytes are turned into a String with the platform default charset, and the
          // value is written back with getBytes in that same charset.
          String sValue = (String)map.get(sTag.toString());
          // When a tag has no entry in the map, it is copied through with both delimiters, for
          // example "%name%".
          if ( sValue == null ) {
            sBuf.write(delimiter);
            sBuf.write(sTag.toByteArray());
            sBuf.write(delimiter);
          }
          else {
            sBuf.write(sValue.getBytes());
          }
        }
        fTag = false;
      }
      else {
        sBuf.write(c);
      }
      c = in.read();
    }
    // A line break stopped the run, so the delimiter still open is written out and every CR and LF
    // that follows is kept in this run.
    if (c != -1) {
      if (fTag) {
        sBuf.write(delimiter);
      }
      // keep the line ending with this run
      c = in.read();
      while( c == '\n' || c == '\r' ) {
        sBuf.write(c);
        c = in.read();
      }
      if ( c != -1 ) {
        in.unread(c);
      }
    }
    else {
      if (fTag) {
        sBuf.write(delimiter);
      }
      else if (sBuf.size() == 0) {
        // The end of the stream with nothing collected sets count to -1, which read reports as -1.
        count = -1;
        return;
      }
    }
    pos = 0;
    buf = sBuf.toByteArray();
    count = buf.length;
  }
}
