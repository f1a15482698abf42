// Stand-in for the Umeng Social SDK 4.x listener types (com.umeng.socialize.controller.listener.SocializeListeners), not served.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

public class SocializeListeners {
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity);
    }

    /**
     * Only onError is declared here; the SDK's listener also declares onStart, onComplete and
     * onCancel.
     */
    public interface UMAuthListener {
        void onError(SocializeException e, SHARE_MEDIA platform);
    }

    public interface OnCustomPlatformClickListener {
        void onClick(CustomPlatform platform, SocializeEntity entity, SnsPostListener listener);
    }
}
