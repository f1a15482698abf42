// Stand-in for com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.apiclient.emuns;

public enum Scheme {
    HTTP, HTTPS
}
