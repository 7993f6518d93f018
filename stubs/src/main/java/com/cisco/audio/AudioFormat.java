package com.cisco.audio;

/**
 * Stand-in for the host's AudioFormat; only AudioDocument names it.
 */
public class AudioFormat {
}
