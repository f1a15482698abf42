// Stand-in for com.alibaba.sdk.android.openaccount.OpenAccountService of the Aliyun OpenAccount SDK (not served here).
package com.alibaba.sdk.android.openaccount;

public interface OpenAccountService {
}
