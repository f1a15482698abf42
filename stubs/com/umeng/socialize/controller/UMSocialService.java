// Stand-in for the Umeng Social SDK 4.x share service (com.umeng.socialize.controller.UMSocialService), not served.
// No share client or Umeng service can be reached here: the share panel hands the text set by
// setShareContent to the platform's share chooser, and a direct post ends at once as cancelled.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
    private String shareContent;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String text) {
        shareContent = text;
    }

    /**
     * The media is dropped in this stub: openShare sends only the text from setShareContent, never
     * an image or link.
     */
    public void setShareMedia(UMediaObject media) {
    }

    public void openShare(Activity activity, boolean forceLogin) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareContent);
        activity.startActivity(Intent.createChooser(send, null));
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, ST_CODE_CANCELLED, entity);
    }
}
