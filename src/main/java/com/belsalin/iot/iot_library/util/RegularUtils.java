/*
 * Validates house and room names before they are created.
 */
package com.belsalin.iot.iot_library.util;

public class RegularUtils {

    /**
     * True when a house or room name holds no special characters: Chinese, letters, digits,
     * underscores and spaces only.
     */
    public static boolean isCreateHouseName(String name) {
        // matches tests the whole string and + needs at least one character, so null and empty
        // names give false.
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_ ]+");
    }
}
