// Stand-in for the LeanCloud IM v2 typed message handler (com.avos.avoscloud.im.v2.AVIMTypedMessageHandler), not served.
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessageHandler<T extends AVIMTypedMessage> {
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
