// Stand-in for com.videogo.openapi.bean.EZCameraInfo of the EZVIZ open SDK (not served here).
package com.videogo.openapi.bean;

public class EZCameraInfo {
}
