// Stand-in for the LeanCloud IM v2 client (com.avos.avoscloud.im.v2.AVIMClient), not served.
// No LeanCloud IM server can be reached here: opening the client fails with a network error,
// so it never logs in.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.HashMap;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<>();
    private final String clientId;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    /** One client per id. */
    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(AVIMClientCallback callback) {
        callback.done(this, new AVIMException("network error: the IM server can't be reached"));
    }

    /** The client was never open, so closing it has nothing to do. */
    public void close(AVIMClientCallback callback) {
        callback.done(this, null);
    }

    public AVIMConversation getConversation(String conversationId) {
        return new AVIMConversation(conversationId);
    }
}
