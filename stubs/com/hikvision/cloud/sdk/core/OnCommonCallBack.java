// Stand-in for com.hikvision.cloud.sdk.core.OnCommonCallBack of the Hikvision SDK (not served here).
package com.hikvision.cloud.sdk.core;

public interface OnCommonCallBack {
}
