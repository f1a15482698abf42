/*
 * A plain mutable pair of a header and a byte array; AudioPlayer plays head.length bytes of data.
 */
package com.peldelia.activity.ipc.utils;

/**
 * One audio frame queued in a CustomBuffer: its header and its bytes.
 */
public class CustomBufferData {
    public CustomBufferHead head;
    public byte[] data;
}
