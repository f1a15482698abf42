/*
 * Holds one static check whose trim() makes whitespace-only text count as empty.
 */
package com.renvelor.library.utils;

/**
 * String helpers of the shared library module.
 */
public class StringUtils {

    /**
     * True for null, "" and text of only whitespace.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }
}
