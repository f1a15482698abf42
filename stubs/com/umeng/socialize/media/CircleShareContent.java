// Stand-in for the Umeng Social SDK 4.x WeChat Moments share content (com.umeng.socialize.media.CircleShareContent), not served.
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {
    public CircleShareContent(UMImage image) {
        super(image);
    }
}
