// Stand-in for the Umeng Social SDK 4.x Sina Weibo sign-on handler (com.umeng.socialize.sso.SinaSsoHandler), not served.
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {
    /** Filled from the Weibo client's sign-on service once it answers (see SinaSsoConnection). */
    static String ssoPackageName;
    static String ssoActivityName;

    final SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;
    Activity mAuthActivity;

    public SinaSsoHandler() {
        super(5668);
    }

    /** No Weibo app key is configured for this handler. */
    String getToken() {
        return null;
    }

    /** Starts the Weibo client's sign-on screen; false when there is none to start. */
    boolean startSingleSignOn(Activity activity, String appKey, String[] permissions, int requestCode) {
        if (activity == null || ssoPackageName == null || ssoActivityName == null) {
            return false;
        }
        try {
            // appKey and permissions are not passed to the client in this stub; only the component
            // and requestCode are used.
            activity.startActivityForResult(new Intent().setClassName(ssoPackageName, ssoActivityName), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
