// Stand-in for the LeanCloud IM v2 message handler registry (com.avos.avoscloud.im.v2.AVIMMessageManager), not served.
// No IM server connection delivers messages here, so handlers are not kept.
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {
    public static void registerMessageHandler(Class<? extends AVIMMessage> type, AVIMTypedMessageHandler<?> handler) {
    }

    public static void unregisterMessageHandler(Class<? extends AVIMMessage> type, AVIMTypedMessageHandler<?> handler) {
    }
}
