/*
 * Receives the ordered in-app broadcast that carries an incoming instant message, stores it as its
 * conversation's last message, raises that conversation's unread count in the client's
 * preferences, then aborts the broadcast so lower-priority receivers of the same ordered broadcast
 * never get it.
 */
package com.belsalin.community.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.belsalin.community.preference.GroupTempPreferences;

/**
 * 即时通讯消息广播接收器
 */
public class AVIMMsgBroastReceiver extends BroadcastReceiver {

    GroupTempPreferences preferences;

    public AVIMMsgBroastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("AVIMMsgBroastReceiver", "AVIMMsgBroastReceiver reciever msg");

        // The extra keys read here must match the ones MessageService puts on the intent.
        AVIMTypedMessage msg = intent.getParcelableExtra(AVIMTypedMessage.class.getSimpleName());
        String conversationId = intent.getStringExtra("conversation");
        String client = intent.getStringExtra("client");
        // Built anew on every broadcast from the client id carried in the intent, so each call
        // works against that client's preferences.
        preferences = new GroupTempPreferences(context, client);

        //将最后一条消息存入缓存
        preferences.saveLastMsgInfo(conversationId, msg);
        //增加未读消息数
        preferences.increaseUnreadNum(conversationId);

        //终止有序广播的继续传递
        abortBroadcast();
    }
}
