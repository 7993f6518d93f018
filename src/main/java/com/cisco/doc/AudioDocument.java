package com.cisco.doc;

import com.cisco.audio.AudioFormat;
import com.cisco.audio.WrongAudioFormatException;

import java.io.IOException;

public interface AudioDocument extends Document {

  /**
   * The FORMAT_ codes are plain integers with no check tying them to an AudioFormat, and
   * FORMAT_WAV here is 4, not the 0 used in AesopDatabaseDocument.
   */
  public static final int FORMAT_AU	= 0;	/*  Sun/NeXT au, etc */
  public static final int FORMAT_AIFF	= 1;	/* Apple AIFF */
  public static final int FORMAT_MIDI	= 2;	/* MIDI, MODs */
  public static final int FORMAT_RMF	= 3;	/* Rich Music Format (Beatnik) */
  public static final int FORMAT_WAV	= 4;	/* Microsoft WAV */
  
/**
 * Initialize AudioDocument to record mode.
 * @param fmt AudioFormat
 * @exception com.cisco.audio.WrongAudioFormatException
 * @exception java.io.IOException
 */
  public void initialize(AudioFormat fmt) throws IOException, WrongAudioFormatException;

/**
 * Append data to Document.
 * @param buffer byte[]
 * @param offset int
 * @param length int
 * @exception java.io.IOException 
 */
  public void append(byte[] buffer, int offset, int length) throws IOException;

/** Close Document and flush all out buffered data
 * @exception java.io.IOException 
 */
  public void close() throws IOException;

/**
 * Get Audio format
 * @return AudioFormat
 */
  public AudioFormat getAudioFormat();
}
