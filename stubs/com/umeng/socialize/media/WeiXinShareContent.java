// Stand-in for the Umeng Social SDK 4.x WeChat chat share content (com.umeng.socialize.media.WeiXinShareContent), not served.
package com.umeng.socialize.media;

public class WeiXinShareContent extends BaseShareContent {
    public WeiXinShareContent() {
    }

    public WeiXinShareContent(UMImage image) {
        super(image);
    }
}
