// Stand-in for the old WeChat SDK send-message request (com.tencent.mm.sdk.modelmsg.SendMessageToWX), not served;
// turned into the served WeChat OpenSDK's request when sent.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
        public static final int WXSceneTimeline = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;

        public WXMediaMessage message;
        public int scene;

        /** The same request for the OpenSDK. */
        public com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req toOpenSdk() {
            // A null message throws NullPointerException here, whereas the SDK's sendReq fails its
            // argument check and returns false.
            com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
            req.transaction = transaction;
            req.message = message.toOpenSdk();
            req.scene = scene;
            return req;
        }
    }
}
