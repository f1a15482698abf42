/*
 * Turns a string into an unpooled Netty buffer of its UTF-8 bytes.
 */
package com.peldelia.utils;

import java.io.UnsupportedEncodingException;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ByteBufUtils {

    /** The framed message (see BwInstructCreator) as UTF-8 bytes ready to write on a channel. */
    public static ByteBuf getSendByteBuf(String message) throws UnsupportedEncodingException {
        // The length counts bytes, not characters, so a five-character string holding one é is 6
        // bytes.
        return Unpooled.wrappedBuffer(message.getBytes("UTF-8"));
    }
}
