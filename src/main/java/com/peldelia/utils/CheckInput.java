/*
 * Static regex checks. The three validators return false for null instead of throwing.
 */
package com.peldelia.utils;

import java.util.regex.Pattern;

/** Checks of what the user types in. */
public class CheckInput {

    /**
     * Lists both ASCII and full-width punctuation, and find() flags a string holding one of them
     * anywhere.
     */
    private static final Pattern EX_CHAR = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%…&*（）—+|{}【】‘；：”“’。，、？\\\\\"]");

    /** true when s holds a special character (punctuation or a symbol). */
    public static boolean compileExChar(String s) {
        return EX_CHAR.matcher(s).find();
    }

    /** A name: 1 to 20 letters, digits, Chinese characters, spaces, '-' or '_'. */
    public static boolean isValidName(String s) {
        // Without the Unicode flag, \w means ASCII letters, digits and underscore. matches() needs
        // the whole string to fit, so 21 characters fail.
        return s != null && s.matches("[\\w\\u4e00-\\u9fa5 \\-]{1,20}");
    }

    /** A password: 6 to 16 letters or digits. */
    public static boolean isValidPass(String s) {
        // "abc12" fails at 5 characters; "abc123" passes.
        return s != null && s.matches("[A-Za-z0-9]{6,16}");
    }

    /** A gateway code read from a QR code: letters and digits only. */
    public static boolean validCode(String s) {
        return s != null && s.matches("[A-Za-z0-9]+");
    }
}
