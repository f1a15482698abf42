/*
 * Keeps one shared registry of pending ResponseListeners. addListener registers a listener and
 * arms a 15-second timer on the main thread. The receive path finds a listener by msg_id, and
 * removeListenerWithIndex takes it out. Whichever removes the listener first, the lookup or the
 * timer, wins.
 */
package com.peldelia.network;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners waiting for responses, looked up by msg_id. A listener still waiting after
 * TIMEOUT_MS is removed and its timeout() runs on the main thread.
 */
public class ResponseHelper {

    private static final long TIMEOUT_MS = 15000;

    /**
     * Copy-on-write, so the lookup loop can iterate while the main-thread timer removes entries.
     */
    public static final List<ResponseListener> gatewayResponseListeners = new CopyOnWriteArrayList<>();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void addListener(final ResponseListener listener) {
        if (listener == null || gatewayResponseListeners.contains(listener)) {
            return;
        }
        gatewayResponseListeners.add(listener);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // remove returns false once the listener was taken out by msg_id, so an answered
                // request never gets timeout().
                if (gatewayResponseListeners.remove(listener)) {
                    listener.timeout();
                }
            }
        }, TIMEOUT_MS);
    }

    public static ResponseListener getListenerWithIndex(String msgId) {
        if (msgId == null) {
            return null;
        }
        for (ResponseListener l : gatewayResponseListeners) {
            if (msgId.equals(l.getMsgId())) {
                return l;
            }
        }
        return null;
    }

    public static ResponseListener removeListenerWithIndex(String msgId) {
        ResponseListener l = getListenerWithIndex(msgId);
        if (l != null) {
            gatewayResponseListeners.remove(l);
        }
        return l;
    }
}
