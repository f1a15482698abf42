// Stand-in for com.aliyun.iot.aep.sdk.threadpool.ThreadPool of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.threadpool;

public class ThreadPool {
}
