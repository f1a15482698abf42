/*
 * Runs ahead of the channel handlers and loops over the accumulated bytes. It emits every complete
 * frame and leaves a partial one for the next read.
 */
package com.peldelia.network;

import com.peldelia.instruct.BwConst;

import java.nio.charset.StandardCharsets;
import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

/**
 * Cuts the stream into frames: "@#$%", 4 hex digits giving the whole frame length in bytes
 * (header included), then the JSON. Each frame goes on as one String, header included.
 */
public class MessageDecoder extends ByteToMessageDecoder {

    private static final byte[] HEAD = BwConst.HEAD.getBytes(StandardCharsets.US_ASCII);

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        // Eight bytes cover the head and the length field, the least needed to judge a frame.
        while (in.readableBytes() >= 8) {
            int start = in.readerIndex();
            // Skipping a single byte resynchronizes on garbage. A length field that does not
            // parse, or one under 8, is handled the same way.
            if (!isHead(in, start)) {
                in.skipBytes(1);
                continue;
            }
            int length;
            try {
                length = Integer.parseInt(in.toString(start + 4, 4, StandardCharsets.US_ASCII), 16);
            } catch (NumberFormatException e) {
                in.skipBytes(1);
                continue;
            }
            if (length < 8) {
                in.skipBytes(1);
                continue;
            }
            // Example: a field of 001A gives 26, so with only 20 bytes readable the method
            // returns, and Netty calls it again once more bytes arrive.
            if (in.readableBytes() < length) {
                return;
            }
            out.add(in.toString(start, length, StandardCharsets.UTF_8));
            in.skipBytes(length);
        }
    }

    private static boolean isHead(ByteBuf in, int start) {
        for (int i = 0; i < HEAD.length; i++) {
            if (in.getByte(start + i) != HEAD[i]) {
                return false;
            }
        }
        return true;
    }
}
