/*
 * Plain mutable holder of a device's product, name, status, token and origin as strings, plus the
 * string constants need_bind and need_connect.
 */
package com.belsalin.iot.iot_library.entity;

public class LocalDevice {
    public static final String NEED_BIND = "need_bind";
    public static final String NEED_CONNECT = "need_connect";

    public String productKey;
    public String productName;
    public String deviceStatus;
    public String deviceName;
    public String token;
    public String addDeviceFrom;
}
