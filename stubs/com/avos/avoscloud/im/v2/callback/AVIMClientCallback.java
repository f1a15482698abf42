// Stand-in for the LeanCloud IM v2 client callback (com.avos.avoscloud.im.v2.callback.AVIMClientCallback), not served.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {
    /** e is null on success. */
    public abstract void done(AVIMClient client, AVIMException e);
}
