// Stand-in for the Umeng Social SDK 4.x Tencent Weibo share content (com.umeng.socialize.media.TencentWbShareContent), not served.
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}
