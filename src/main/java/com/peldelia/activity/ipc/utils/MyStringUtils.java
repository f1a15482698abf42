/*
 * One static helper does a plain substring scan, with no regex or real parsing, on any text that
 * contains key=value.
 */
package com.peldelia.activity.ipc.utils;

/**
 * Reads values out of the camera's CGI replies, which are lines like {@code var name=value;}.
 */
public class MyStringUtils {
    /** The value after "key=" up to the next ';' or line end, without quotes; "" when absent. */
    public static String spitValue(String text, String key) {
        int start = text.indexOf(key + "=");
        if (start < 0) {
            return "";
        }
        // Skips past the key and the '=': for "var alarm=1;" with key "alarm", start moves from 4
        // to 10.
        start += key.length() + 1;
        int end = start;
        // With no ';' or line break after it, the value runs to the end of the text.
        while (end < text.length() && text.charAt(end) != ';' && text.charAt(end) != '\r' && text.charAt(end) != '\n') {
            end++;
        }
        return text.substring(start, end).replace("\"", "").trim();
    }
}
