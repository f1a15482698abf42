package com.peldelia.utils;

/**
 * Process-wide static fields holding a device's id, name and password.
 */
public class SystemValue {

	public static String deviceId;// 设备id
	public static String deviceName;// 设备名称
	public static String devicePass;// 设备密码
}
