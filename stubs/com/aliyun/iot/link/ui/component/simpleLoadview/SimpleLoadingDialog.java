// Stand-in for com.aliyun.iot.link.ui.component.simpleLoadview.SimpleLoadingDialog of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.link.ui.component.simpleLoadview;

public class SimpleLoadingDialog {
}
