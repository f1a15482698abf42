// Stand-in for com.aliyun.iot.link.ui.component.RefreshRecycleViewLayout of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.link.ui.component;

public class RefreshRecycleViewLayout {
}
