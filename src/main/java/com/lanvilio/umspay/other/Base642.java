package com.lanvilio.umspay.other;

import java.io.UnsupportedEncodingException;

public class Base642 {

    private Base642() {}

	/**
	 * Base-64 output is pure ASCII, and US-ASCII is a charset every Java platform must support, so
	 * the catch cannot trigger in practice.
	 */
	public static String encodeToString(byte[] input, int flags) {
        try {
            return new String(encode(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static byte[] decodeString(String input, int flags) {
        // getBytes() uses the platform default charset; valid base-64 text is plain ASCII.
        return decode(input.getBytes(), flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return decodeRange(input, 0, input.length, flags);
    }

    /**
     * Every 4 input characters decode to at most 3 bytes, so len*3/4 is an upper bound (len 8
     * gives 6). A failed decode throws IllegalArgumentException.
     */
    public static byte[] decodeRange(byte[] input, int offset, int len, int flags) {
        // Allocate space for the most data the input could represent.
        // (It could contain less if it contains whitespace, etc.)
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len*3/4]);

        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.position == decoder.buffer.length) {
            return decoder.buffer;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.position];
        System.arraycopy(decoder.buffer, 0, temp, 0, decoder.position);
        return temp;
    }

    public static byte[] encode(byte[] input, int flags) {
        return encodeRange(input, 0, input.length, flags);
    }

    public static byte[] encodeRange(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);

        // Compute the exact length of the array we will produce.
        int output_len = len / 3 * 4;

        // Account for the tail of the data and the padding bytes, if any.
        if (encoder.doPadding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            // Without padding, a 1-byte tail needs 2 characters and a 2-byte tail needs 3.
            switch (len % 3) {
                case 0: break;
                case 1: output_len += 2; break;
                case 2: output_len += 3; break;
            }
        }

        // Account for the newlines, if any (one per 57 input bytes).
        if (encoder.doNewline && len > 0) {
            // One line break per started 57-byte chunk: len 58 gives 2 breaks, each 2 bytes when
            // CR is added.
            output_len += (((len-1) / 57) + 1) *
                (encoder.doCr ? 2 : 1);
        }

        encoder.buffer = new byte[output_len];
        encoder.process(input, offset, len, true);

        // The buffer was sized exactly, so it is returned without copying; the assert only runs
        // with assertions enabled.
        assert encoder.position == output_len;

        return encoder.buffer;
    }
}
