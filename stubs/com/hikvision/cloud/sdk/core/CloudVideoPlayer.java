// Stand-in for com.hikvision.cloud.sdk.core.CloudVideoPlayer of the Hikvision SDK (not served here).
package com.hikvision.cloud.sdk.core;

public class CloudVideoPlayer {
}
