/*
 * Base callback keyed by a msg_id that never changes. Both hooks are empty, so subclasses override
 * onResponse and timeout to react.
 */
package com.peldelia.network;

import org.json.JSONObject;

/**
 * Waits for the response whose msg_id matches; ResponseHelper calls timeout() when none comes in time.
 */
public class ResponseListener {

    private final String msgId;

    public ResponseListener(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void onResponse(JSONObject response) {
    }

    public void timeout() {
    }
}
