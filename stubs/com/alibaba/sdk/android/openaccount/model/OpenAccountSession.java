// Stand-in for com.alibaba.sdk.android.openaccount.model.OpenAccountSession of the Aliyun OpenAccount SDK (not served here).
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
}
