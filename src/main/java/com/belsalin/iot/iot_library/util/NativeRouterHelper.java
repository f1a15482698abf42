/*
 * Holds one room id in a static field; the last value set stays until it is replaced.
 */
package com.belsalin.iot.iot_library.util;

/**
 * The room a device panel or add-device flow opened from the router works in; null for the whole
 * house.
 */
public class NativeRouterHelper {
    private static String roomId;

    public static void setRoomId(String id) {
        roomId = id;
    }

    public static String getRoomId() {
        return roomId;
    }
}
