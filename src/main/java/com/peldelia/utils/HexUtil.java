package com.peldelia.utils;

public class HexUtil {

    /** value as hexadecimal, padded with zeros on the left to width digits. */
    public static String int2HexString(int value, int width) {
        StringBuilder s = new StringBuilder(Integer.toHexString(value));
        while (s.length() < width) {
            s.insert(0, '0');
        }
        return s.toString();
    }
}
