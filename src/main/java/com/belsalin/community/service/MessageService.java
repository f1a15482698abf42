/*
 * A started service that registers one typed-message handler with the IM message manager for as
 * long as it lives. Each incoming message is announced twice: as an ordered broadcast limited to
 * this app's package, which AVIMMsgBroastReceiver consumes, and as an EventBus event. The handler
 * is created and registered in onCreate and removed in onDestroy through the same field, so those
 * two steps must stay paired. onBind returns null, so the service can only be started, not bound.
 */
package com.belsalin.community.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.belsalin.community.event.LCIMIMTypeMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class MessageService extends Service {

    private AVIMMessageReciverHandler msgReciverHandler;

    public MessageService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        msgReciverHandler = new AVIMMessageReciverHandler();
        // Registering for AVIMTypedMessage.class routes typed messages of any kind to this one
        // handler.
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, msgReciverHandler);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Uses the very instance registered in onCreate, which is why the handler is kept in a
        // field rather than created locally.
        AVIMMessageManager.unregisterMessageHandler(AVIMTypedMessage.class, msgReciverHandler);
        super.onDestroy();
    }

    /**
     * 消息的接收及内部广播
     */
    class AVIMMessageReciverHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

        @Override
        public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
            Intent intent = new Intent();
            intent.setAction("com.brccommunity.group.broadcast.avimmessage");
            // Setting the package keeps the broadcast inside this app.
            intent.setPackage(getPackageName());
            // These extra keys are the ones AVIMMsgBroastReceiver reads back.
            intent.putExtra(AVIMTypedMessage.class.getSimpleName(), message);
            intent.putExtra("conversation", conversation.getConversationId());
            intent.putExtra("client", client.getClientId());
            // Ordered, so a receiver can abort it; the call returns at once, so the event below is
            // posted whether or not the broadcast was aborted.
            sendOrderedBroadcast(intent, null);
            sendEvent(message, conversation, client);
        }
    }

    /**
     * Wraps the message, conversation and client into one event and posts it on the default
     * EventBus for any subscriber.
     */
    private void sendEvent(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        LCIMIMTypeMessageEvent event = new LCIMIMTypeMessageEvent();
        event.message = message;
        event.conversation = conversation;
        event.client = client;
        EventBus.getDefault().post(event);
    }
}
