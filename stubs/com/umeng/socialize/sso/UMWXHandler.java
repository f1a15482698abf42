// Stand-in for the Umeng Social SDK 4.x WeChat handler (com.umeng.socialize.sso.UMWXHandler), not served.
// No WeChat client can be reached through it here, so setting it up changes nothing.
package com.umeng.socialize.sso;

import android.content.Context;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId) {
        super(5659);
    }

    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
