// Stand-in for com.videogo.openapi.bean.EZProbeDeviceInfoResult of the EZVIZ open SDK (not served here).
package com.videogo.openapi.bean;

public class EZProbeDeviceInfoResult {
}
