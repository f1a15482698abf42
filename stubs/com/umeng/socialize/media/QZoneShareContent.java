// Stand-in for the Umeng Social SDK 4.x QZone share content (com.umeng.socialize.media.QZoneShareContent), not served.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
