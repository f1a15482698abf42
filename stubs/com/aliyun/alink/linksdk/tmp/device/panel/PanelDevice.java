// Stand-in for com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice of the Aliyun Link SDK (not served here).
package com.aliyun.alink.linksdk.tmp.device.panel;

public class PanelDevice {
}
