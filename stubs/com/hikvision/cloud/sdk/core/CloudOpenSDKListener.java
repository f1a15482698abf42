// Stand-in for com.hikvision.cloud.sdk.core.CloudOpenSDKListener of the Hikvision SDK (not served here).
package com.hikvision.cloud.sdk.core;

public interface CloudOpenSDKListener {
}
