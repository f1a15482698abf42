/*
 * Unlike String.valueOf, returns "" rather than "null" for a null argument.
 */
package com.galsatix.jiabaoproject.utils;

public class ObjectUtils {

    /** "" for null, otherwise the value's text. */
    public static String nullStrToEmpty(Object str) {
        return str == null ? "" : str.toString();
    }
}
