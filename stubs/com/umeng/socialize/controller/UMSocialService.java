// Stand-in for the Umeng Social SDK 4.x share service (com.umeng.socialize.controller.UMSocialService), not served.
// No share client or Umeng service can be reached here: the share panel only says so, and a
// direct post ends at once as cancelled.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
    /** Status code handed to SnsPostListener.onComplete when the share did not happen. */
    public static final int ST_CODE_CANCELLED = 40000;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Nothing is ever posted, so the content is not kept. */
    public void setShareContent(String text) {
    }

    public void setShareMedia(UMediaObject media) {
    }

    public void openShare(Activity activity, boolean forceLogin) {
        Toast.makeText(activity, "没有可用的分享客户端", Toast.LENGTH_SHORT).show();
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, ST_CODE_CANCELLED, entity);
    }
}
