/*
 * Process-wide static holders for a device id, name and password, which any code can set or read.
 */
package com.peldelia.activity.ipc.utils;

public class SystemValue {
	public static String deviceId; // DeviceInfo
	public static String deviceName; // DeviceInfo
	public static String devicePass; // DeviceInfo
}
