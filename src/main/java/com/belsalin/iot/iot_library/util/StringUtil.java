/*
 * Validates names with a regular expression.
 */
package com.belsalin.iot.iot_library.util;

public class StringUtil {

    /**
     * True when the name holds only Chinese, letters, digits and underscores.
     */
    public static boolean checkName(String name) {
        // Unlike RegularUtils.isCreateHouseName, this rejects spaces: "Room_1" passes, "Room 1"
        // fails.
        return checkStr(name, "^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    }

    public static boolean checkStr(String text, String regex) {
        // Null gives false; matches must cover the whole text.
        return text != null && text.matches(regex);
    }
}
