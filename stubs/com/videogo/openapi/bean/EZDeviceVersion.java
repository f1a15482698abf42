// Stand-in for com.videogo.openapi.bean.EZDeviceVersion of the EZVIZ open SDK (not served here).
package com.videogo.openapi.bean;

public class EZDeviceVersion {
}
