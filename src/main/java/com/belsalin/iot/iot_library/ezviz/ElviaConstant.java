/*
 * Holds string constants that name keys for device type, Wi-Fi SSID and password, serial number,
 * verification code, network and Wi-Fi support, and the source page.
 */
package com.belsalin.iot.iot_library.ezviz;

public class ElviaConstant {
    public static final String BUNDE_VERYCODE = "very_code";
    public static final String DEVICE_TYPE  = "device_type";
    public static final String WIFI_SSID  = "wifi_ssid";
    public static final String WIFI_PASSWORD  = "wifi_password";
    public static  String IS_FROM_DEVICE_SETTING = "FromPage";
    public static final String SUPPORT_NET_WORK = "support_net_work";
    public static final String BUNDE_SERIANO  = "SerialNo";
    public static final String SUPPORT_WIFI  = "support_Wifi";
}
