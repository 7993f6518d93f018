package com.cisco.audio;

/**
 * Stand-in for the host's WrongAudioFormatException; only AudioDocument names it.
 */
public class WrongAudioFormatException extends Exception {
}
