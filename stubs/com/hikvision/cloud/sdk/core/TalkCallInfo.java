// Stand-in for com.hikvision.cloud.sdk.core.TalkCallInfo of the Hikvision SDK (not served here).
package com.hikvision.cloud.sdk.core;

public class TalkCallInfo {
}
