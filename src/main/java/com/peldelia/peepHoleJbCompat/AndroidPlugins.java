/*
 * Runs work and messages on the main thread through a single Handler bound to the main Looper,
 * kept by a lazily built singleton. Messages pass through two hooks held in static fields. The
 * HandlerCallBack is asked first, and a true result ends handling; otherwise MainHandle gives the
 * message to the HandleMessage listener. Any thread may post or send, and free() clears the hooks,
 * empties the queue and drops the instance, so the next getInstance builds a fresh handler.
 */
package com.peldelia.peepHoleJbCompat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AndroidPlugins {
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * object.
     */
    private static volatile AndroidPlugins instance;
    private static Handler onMainThreadHandler;
    private static HandlerCallBack handleCallBack; // 回调
    private static HandleMessage handleMessage; // 处理

    public static AndroidPlugins getInstance() {
        if (null == instance) {
            synchronized (AndroidPlugins.class) {
                if (null == instance) {
                    instance = new AndroidPlugins();

                }
            }
        }
        return instance;
    }

    private AndroidPlugins() {
        // The constructor is the only place that sets the static handler, so after free() it stays
        // null until getInstance builds a new instance.
        onMainThreadHandler = new MainHandle(Looper.getMainLooper(), new InnerHandlerCallBack());
    }

    public void setHandleCallBack(HandlerCallBack handleCallBack ) {
        AndroidPlugins.handleCallBack = handleCallBack;
    }

    public void setHandleMessage(HandleMessage handleMessage ) {
        AndroidPlugins.handleMessage = handleMessage;
    }

    private class InnerHandlerCallBack implements  Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true here makes the Handler skip MainHandle.handleMessage for this
            // message.
            return handleCallBack(msg);
        }
    }

    private class MainHandle extends Handler {

        MainHandle(Looper looper, Callback callback) {
            super(looper, callback);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != handleMessage) {
                handleMessage.handleMessage(msg);
            }
            handleMessageDefault(msg);
        }
    }

    private static void handleMessageDefault(Message msg ) {
    }

    private static boolean handleCallBackDefault(Message msg ){
        return false;
    }

    /**
     * Posted runnables bypass both hooks, because the Handler runs a message's own callback
     * directly.
     */
    public void post( Runnable runnable) {
        onMainThreadHandler.post(runnable);
    }

    public void post( Runnable runnable, long delay) {
        onMainThreadHandler.postDelayed(runnable, delay);
    }

    public void sendMessage( Message msg) {
        onMainThreadHandler.sendMessage(msg);
    }

    public void sendMessage( int what) {
        onMainThreadHandler.sendEmptyMessage(what);
    }

    public void sendMessage( int what,  Object object) {
        sendMessage(onMainThreadHandler.obtainMessage(what,object));
    }

    public void free() {
        handleMessage = null;
        handleCallBack = null;
        // A null token removes every pending runnable and message on this handler.
        onMainThreadHandler.removeCallbacksAndMessages(null);
        onMainThreadHandler = null;
        instance = null;
    }

    private boolean handleCallBack( Message msg) {
        if (null != handleCallBack) {
            boolean callBack = handleCallBack.callBack(msg);
            // A false result falls through to handleCallBackDefault, which always returns false,
            // so MainHandle then handles the message.
            if (callBack) return callBack;
        }
        return handleCallBackDefault(msg);
    }

    public interface HandlerCallBack {
        boolean callBack( Message msg );
    }

    public interface HandleMessage {
        void handleMessage( Message msg );
    }
}
