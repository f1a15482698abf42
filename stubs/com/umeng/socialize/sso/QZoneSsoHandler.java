// Stand-in for the Umeng Social SDK 4.x QZone sign-on handler (com.umeng.socialize.sso.QZoneSsoHandler), not served.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        // The activity, appId and appKey are ignored; only the request code is kept.
        super(5657);
    }
}
