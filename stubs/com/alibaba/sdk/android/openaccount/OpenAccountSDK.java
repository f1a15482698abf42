// Stand-in for com.alibaba.sdk.android.openaccount.OpenAccountSDK of the Aliyun OpenAccount SDK (not served here).
package com.alibaba.sdk.android.openaccount;

public class OpenAccountSDK {
}
