// Stand-in for com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel of the Aliyun Link SDK (not served here).
package com.aliyun.alink.linksdk.channel.mobile.api;

public class MobileChannel {
}
