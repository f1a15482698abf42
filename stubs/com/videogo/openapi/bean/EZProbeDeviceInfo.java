// Stand-in for com.videogo.openapi.bean.EZProbeDeviceInfo of the EZVIZ open SDK (not served here).
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
}
