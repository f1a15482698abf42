// Stand-in for the old WeChat SDK media message (com.tencent.mm.sdk.modelmsg.WXMediaMessage), not served;
// turned into the served WeChat OpenSDK's message when sent.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public String title;
    public String description;
    final com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject mediaObject;
    Bitmap thumbImage;

    public WXMediaMessage(com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Unlike the SDK, this only keeps the bitmap. It becomes thumbData later, when toOpenSdk
     * passes it to the OpenSDK's setThumbImage.
     */
    public void setThumbImage(Bitmap thumb) {
        thumbImage = thumb;
    }

    /** The same message for the OpenSDK. */
    public com.tencent.mm.opensdk.modelmsg.WXMediaMessage toOpenSdk() {
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage message =
                new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(mediaObject);
        message.title = title;
        message.description = description;
        if (thumbImage != null) {
            message.setThumbImage(thumbImage);
        }
        return message;
    }
}
