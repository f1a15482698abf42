/*
 * Two public ints with no checks; AudioPlayer uses length as the count of bytes it writes.
 */
package com.peldelia.activity.ipc.utils;

/**
 * Header of an audio frame in a CustomBuffer: a start code telling the frame kind, and its length.
 */
public class CustomBufferHead {
    public int startcode;
    public int length;
}
