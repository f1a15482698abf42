/*
 * Follows the alarm push settings from the settings home list into the channel screen. That screen
 * requests msgpush_getconfig for type "Alert" and get_email, while msgpush_getsmsbalance is also
 * answered. The reply enables only the app channel, so the list has one row, "APP", with its
 * switch on. Turning the switch off and confirming sends msgpush_setconfig with app 0, after which
 * the screen finishes.
 */
package com.peldelia.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.widget.SwitchButton;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Alarm push channels are read from the server, switched and saved. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingTypeActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void alarmChannelsAreReadSwitchedAndSaved() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                switch (r.optString("msg_name")) {
                    case "msgpush_getconfig":
                        // The config reply contains only the app key, set to 1; the channel list
                        // is built from this one entry.
                        return LoopbackServer.response(r, "{\"config\":{\"app\":1}}");
                    case "msgpush_getsmsbalance":
                        return LoopbackServer.response(r, "{\"config\":{\"smsbalance\":20}}");
                    case "get_email":
                        return LoopbackServer.response(r, "{\"user\":{\"email\":\"me@mail.example\"}}");
                    default:
                        return null;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        MessageSettingHomeActivity home = Robolectric.buildActivity(MessageSettingHomeActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.news_listView)).performItemClick(null, 0, 0);
        // Position 0 of the settings home list opens MessageSettingTypeActivity.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageSettingTypeActivity.class.getName(), open.getComponent().getClassName());

        MessageSettingTypeActivity activity = Robolectric.buildActivity(MessageSettingTypeActivity.class, open).setup().get();
        JSONObject get = server.take("msgpush_getconfig");
        assertEquals("", get.getString("to"));
        // The read request asks for type "Alert"; the save request later uses the same type.
        assertEquals("Alert", get.getJSONObject("config").getString("type"));
        // get_email is sent after the config read. The SMS balance reply is answered but never
        // taken or checked.
        server.take("get_email");
        ListView channels = activity.findViewById(R.id.message_type_listView);
        // Polls until the adapter holds the single channel, then lays the list out so its row
        // views exist.
        LoopbackServer.await("channels listed", () -> channels.getAdapter().getCount() == 1);
        channels.measure(0, 0);
        channels.layout(0, 0, 1080, 1920);
        assertEquals("APP", ((TextView) channels.findViewById(R.id.message_type_name)).getText().toString());
        SwitchButton app = channels.findViewById(R.id.message_type_switch);
        assertTrue(app.isOn());

        // The switch receives an ACTION_UP event at (1, 1) through its own onTouch, followed by a
        // click; after both it reads off.
        long t = SystemClock.uptimeMillis();
        app.onTouch(app, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        app.performClick();
        assertFalse(app.isOn());
        // Confirm sends the switched state: type "Alert" with app 0. The screen then finishes,
        // which the test waits for.
        activity.findViewById(R.id.btn_confirm).performClick();
        JSONObject set = server.take("msgpush_setconfig").getJSONObject("config");
        assertEquals("Alert", set.getString("type"));
        assertEquals(0, set.getInt("app"));
        LoopbackServer.await("screen closed", activity::isFinishing);
    }
}
