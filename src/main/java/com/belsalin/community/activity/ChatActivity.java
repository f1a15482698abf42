/*
 * Shows live messages of one conversation: onCreate looks the conversation up by id from the app's
 * IM client, and each message event for that conversation is appended to the list shared with
 * MessageAdapter, after which the adapter refreshes.
 */
package com.belsalin.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.adapter.MessageAdapter;
import com.belsalin.community.event.LCIMIMTypeMessageEvent;
import com.belsalin.community.model.BrcUserInfo;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Group chat of one LeanCloud conversation ("conversationId" extra, title from "groupName"):
 * shows the messages that arrive while it is open, through LCIMIMTypeMessageEvent.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Starts empty and only onEvent adds to it, so earlier history is not shown; the adapter reads
     * this same list.
     */
    private final List<AVIMTypedMessage> messages = new ArrayList<>();
    private AVIMConversation conversation;
    private MessageAdapter adapter;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);
        conversation = BrcApplication.imClient.getConversation(getIntent().getStringExtra("conversationId"));
        initView();
    }

    @Override
    protected void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getIntent().getStringExtra("groupName"));
        listView = (ListView) findViewById(R.id.chat_list);
        adapter = new MessageAdapter(this, conversation, messages, new ArrayList<BrcUserInfo>());
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * MAIN thread mode keeps list and adapter changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMIMTypeMessageEvent event) {
        // Events without a conversation or for another one are ignored; the looked-up conversation
        // must be non-null here.
        if (event.conversation != null && conversation.getConversationId().equals(event.conversation.getConversationId())) {
            messages.add(event.message);
            adapter.refreshSelectLast();
        }
    }
}
