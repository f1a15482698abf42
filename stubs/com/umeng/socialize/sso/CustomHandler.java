// Stand-in for the Umeng Social SDK 4.x custom platform handler (com.umeng.socialize.sso.CustomHandler), not served.
// Used by CustomPlatformClickListener; a custom platform supplies the two checks below.
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public abstract class CustomHandler {
    protected Context mContext;
    protected CustomPlatform mCustomPlatform;

    protected CustomHandler(Context context, CustomPlatform platform) {
        mContext = context;
        mCustomPlatform = platform;
    }

    public abstract boolean isClientInstalled();

    public abstract void handleOnClick(CustomPlatform platform, SocializeEntity entity,
            SocializeListeners.SnsPostListener listener);
}
