// Stand-in for com.aliyun.iot.aep.sdk.log.ALog of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.log;

public class ALog {
}
