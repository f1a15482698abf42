// Stand-in for the LeanCloud IM v2 conversation callback (com.avos.avoscloud.im.v2.callback.AVIMConversationCallback), not served.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    /** e is null on success. */
    public abstract void done(AVIMException e);
}
