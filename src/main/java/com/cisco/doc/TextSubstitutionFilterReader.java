package com.cisco.doc;

import java.io.FilterReader;
import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.HashMap;

/**
 * This class defines a filter to do text substitution on file.
 * Tags are delimited with % in pairs. For example, %tagvalue% is recognized
 * as tag, and tagvalue will be replaced by the value in the hashmap. If no
 * value is found, the tagvalue will be output with % marks on both sides.
 */
class TextSubstitutionFilterReader
  extends FilterReader
{
  protected char[]  buf;
  protected int     count = 0;
  protected int     pos;
  protected int     markpos;
  protected int     marklimit;
  protected HashMap map;
  protected int     delimiter = '%';

  /**
   * This class defines a filter to do text substitution on
   * a pushback java Reader object with preset hash table
   * value map. 
   */
  public TextSubstitutionFilterReader(Reader in, HashMap map) {
    // The pushback wrapper lets underflow put back one character it read ahead, such as a line
    // ending or whitespace that ends a tag.
    super(new PushbackReader(in));
    this.map = map;
  }

  /**
   * Closes this filtered reader and the attached reader.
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
    return false;
  }

  /**
   * Not supported.
   * @param readAheadLimit Ignored.
   * @exception IOException Calling to it throws exception immediately.
   */
  public void mark(int readAheadLimit) throws IOException {
    // Unlike the byte stream, mark here throws, and reset also throws, so the reader can only move
    // forward.
    throw new IOException("Mark the present position in the stream is not supported.");
  }

  /**
   * Not supported.
   * @exception IOException Calling to it throws exception immediately.
   */
  public void reset() throws IOException {
    throw new IOException("Reset the stream is not supported.");
  }

  /**
   * Reads the next character byte of data from the input reader.
   * The value byte is returned as an <code>int</code> in the range <code>0</code>
   * to <code>65535</code>.
   * @return  the next byte of data, or <code>-1</code> if the end of the
   *          reader is reached.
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
    return buf[pos++];
  }

  /**
   * Reads up to <code>len<code> bytes of data from the contained
   * input reader into an array of characters.  An attempt is made to read
   * as many as <code>len<code> characters, but a smaller number may be read,
   * possibly zero. The number of bytes actually read is returned as an
   * integer.
   * <p>
   * Using the internal new line run buffer, this method
   * reads additional bytes of characters until new line or run delimitor is
   * encountered or maximum length has reach.
   * In addition, this method filters the data is being read and performs
   * text substitution.
   * <p> This method blocks until input data is available, end of file is
   * detected or an exception is thrown.
   *
   * @param   cbuf  Destination buffer.
   * @param   off   offset at which to start storing characters.
   * @param   len   maximum number of characters to read.
   *
   * @return     The number of characters read, or -1 if the end of the
   *             stream has been reached.
   *
   * @exception IOException If an I/O error occurs.
   */
  public int read(char cbuf[], int off, int len) throws IOException {
    if (cbuf == null) {
      throw new IOException("Read input buffer is not allocated");
    }
    else if (off > cbuf.length - 1) {
      throw new IOException("Read offset is out of bound");
    }

    // The length is cut to fit the array, so an oversized len never overruns cbuf.
    if ( off + len > cbuf.length ) {
      len = cbuf.length - off;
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
        cbuf[off] = buf[pos];
        fillLen++;
        off++;
        pos++;
        count --;
      }
      underflow();
    }

    if (count > 0) {
      // The loop index starts at the characters already copied; a pass that refills the buffer
      // copies nothing, so fewer than len characters may be returned even when more data follows.
      for(int i = fillLen; i < len; i++) {
        if (count > 0) {
          cbuf[off] = buf[pos];
          off ++;
          fillLen ++;
          pos ++;
          count --;
        }
        else {
          underflow();
          if (count < 0) {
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
   * Tell whether the underlying character stream is ready to be read.
   *
   * @exception   IOException  If an I/O error occurs
   */
  public boolean ready() throws IOException {
    // This reflects only the wrapped reader and does not consider characters already waiting in
    // the run buffer.
    return in.ready();
  }

  /**
   * Skips n bytes of characters during read.
   *
   * @param   n   the nunber of bytes to be skipped.
   * @return     the actual number of bytes skipped.
   * @exception  IOException  if an I/O error occurs.
   */
  public long skip(long n) throws IOException {
    // A count of zero or less skips nothing. One read of at most 8192 characters is made, so the
    // result may be smaller than n, and it is 0 at the end of the stream.
    if (n <= 0)
      return 0;
    char[] c = new char[(int) Math.min(n, 8192)];
    int skipped = read(c);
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
    // characters. For example, "a %x%\n" with x set to "1" gives "a 1\n".
    count = 0;
    boolean fTag = false;
    StringBuffer sBuf = new StringBuffer();
    PushbackReader in = (PushbackReader) super.in;
    int c = in.read();
    while(c != -1) {
      if (c == '\n' || c == '\r') {
        in.unread(c);
        break;
      }
      else if ( c == delimiter) {
        // Two delimiters in a row, "%%", produce a single literal delimiter.
        if (fTag) {
          sBuf.append((char)delimiter);
          fTag = false;
        }
        else {
          fTag = true;
        }
        c = in.read();
        continue;
      }
      if ( fTag ) {
        StringBuffer sTag = new StringBuffer();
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
          sTag.append((char)c);
          c = in.read();
        }
        if ( c == -1 || Character.isWhitespace((char)c) ) {
          sBuf.append((char)delimiter);
          sBuf.append(sTag);
        }
        else {
          String sValue = (String)map.get(sTag.toString());
          // When a tag has no entry in the map, it is copied through with both delimiters, for
          // example "%name%".
          if ( sValue == null ) {
            sBuf.append((char)delimiter);
            sBuf.append(sTag);
            sBuf.append((char)delimiter);
          }
          else {
            sBuf.append(sValue);
          }
        }
        fTag = false;
      }
      else {
        sBuf.append((char)c);
      }
      c = in.read();
    }
    // A line break stopped the run, so the delimiter still open is written out and every CR and LF
    // that follows is kept in this run.
    if (c != -1) {
      if (fTag) {
        sBuf.append((char)delimiter);
      }
      // keep the line ending with this run
      c = in.read();
      while( c == '\n' || c == '\r' ) {
        sBuf.append((char)c);
        c = in.read();
      }
      if ( c != -1 ) {
        in.unread(c);
      }
    }
    else {
      if (fTag) {
        sBuf.append((char)delimiter);
      }
      else if (sBuf.length() == 0) {
        // The end of the stream with nothing collected sets count to -1, which read reports as -1.
        count = -1;
        return;
      }
    }
    pos = 0;
    count = sBuf.length();
    buf = new char[count];
    sBuf.getChars(0, count, buf, 0);
  }
}
