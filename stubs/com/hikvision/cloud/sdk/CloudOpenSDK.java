// Stand-in for com.hikvision.cloud.sdk.CloudOpenSDK of the Hikvision SDK (not served here).
package com.hikvision.cloud.sdk;

public class CloudOpenSDK {
}
