// Stand-in for the Umeng Social SDK 4.x share configuration (com.umeng.socialize.bean.SocializeConfig), not served.
// No share client can be reached here, so the platform set-up calls change nothing; the sign-on
// handlers are kept so that activity results can be routed to them by request code.
package com.umeng.socialize.bean;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

public class SocializeConfig {
    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<>();

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler registered for this request code, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }

    public void supportWXPlatform(Context context, String appId, String contentUrl) {
    }

    public void supportWXPlatform(Activity activity, UMWXHandler handler) {
    }

    public void supportWXCirclePlatform(Context context, String appId, String contentUrl) {
    }

    public void supportQQPlatform(Activity activity, String appId, String appKey, String targetUrl) {
    }
}
