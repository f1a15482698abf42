/*
 * Blank checks for strings; isNotEmpty is the exact negation, so "  " counts as empty and " a "
 * does not.
 */
package com.ib.mob.ua;

public class StringUtils2 {

    /** True for null, "" and text of only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
