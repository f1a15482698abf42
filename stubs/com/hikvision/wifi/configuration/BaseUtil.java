// Stand-in for com.hikvision.wifi.configuration.BaseUtil of the Hikvision SDK (not served here).
package com.hikvision.wifi.configuration;

public class BaseUtil {
}
