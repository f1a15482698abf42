package com.lanvilio.umspay.other;

/**
 * Shared state of the Base-64 encoder and decoder.
 */
public abstract class Base64Coder {

    // Encoder/decoder state

    /** Output buffer. */
    public byte[] buffer;

    /** Buffer position. */
    public int position;

    /**
     * Package-private, so only this package can extend it; position counts the bytes written to
     * buffer so far.
     */
    Base64Coder() {}
}
