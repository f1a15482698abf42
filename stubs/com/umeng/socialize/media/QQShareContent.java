// Stand-in for the Umeng Social SDK 4.x QQ share content (com.umeng.socialize.media.QQShareContent), not served.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
