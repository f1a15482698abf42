/*
 * Sends two text messages through the service's private message handler and checks both outcomes.
 * Each message is posted to the default EventBus. The GroupTempPreferences for user u7 keep the
 * latest text and add one to the unread count of its conversation. The test subscribes itself, so
 * it registers before any message and unregisters in finally, which keeps a failure from leaving
 * it registered for later tests.
 */
package com.belsalin.community.service;

import static org.junit.Assert.*;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.belsalin.community.event.LCIMIMTypeMessageEvent;
import com.belsalin.community.preference.GroupTempPreferences;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An incoming group message is rebroadcast; the receiver keeps it as the last message and counts it unread. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
    /**
     * Filled by onEvent in arrival order, so index 1 is the second message.
     */
    private final List<LCIMIMTypeMessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LCIMIMTypeMessageEvent event) {
        events.add(event);
    }

    @Test
    public void incomingMessagesBecomeTheLastMessageAndAnUnreadCount() throws Exception {
        MessageService service = Robolectric.setupService(MessageService.class);
        // The handler is not exposed by the service, so the private field is read by reflection
        // after setupService has created it.
        java.lang.reflect.Field f = MessageService.class.getDeclaredField("msgReciverHandler");
        f.setAccessible(true);
        MessageService.AVIMMessageReciverHandler handler = (MessageService.AVIMMessageReciverHandler) f.get(service);
        // Client id u7 matches the user whose preferences are opened below.
        AVIMClient client = AVIMClient.getInstance("u7");
        EventBus.getDefault().register(this);
        try {
            for (String text : new String[] {"hi", "see you at 8"}) {
                AVIMTextMessage message = new AVIMTextMessage();
                message.setText(text);
                handler.onMessage(message, client.getConversation("conv12"), client);
                // Runs work posted to the main looper before the next message, so both events and
                // both stores happen in order.
                ShadowLooper.idleMainLooper();
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
        GroupTempPreferences stored = new GroupTempPreferences(RuntimeEnvironment.getApplication(), "u7");
        assertEquals("see you at 8", stored.getLastMsg("conv12"));
        // Two messages with no read in between give an unread count of 2.
        assertEquals(2, stored.getUnreadNum("conv12"));
        assertEquals(2, events.size());
        assertEquals("conv12", events.get(1).conversation.getConversationId());
    }
}
