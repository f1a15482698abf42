// Stand-in for the LeanCloud IM v2 conversation (com.avos.avoscloud.im.v2.AVIMConversation), not served.
// The client is never logged in here, so every operation fails through its callback.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.List;

public class AVIMConversation {
    private final String conversationId;

    AVIMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed;
        callback.done(notLoggedIn());
    }

    public void kickMembers(List<String> clientIds, AVIMConversationCallback callback) {
        callback.done(notLoggedIn());
    }

    private static AVIMException notLoggedIn() {
        return new AVIMException("the IM client is not logged in");
    }
}
