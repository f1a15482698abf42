/*
 * Walks the message box into the alarm records and back out. Preferences hold unread counters per
 * record type, and the first row shows the alarm_record count of 2. The record screen queries
 * msg_query from offset 0 and zeroes that counter. It saves the single returned record to the
 * AlarmRecord table. Pressing back then sends read_msgid_set naming the record's id. The shared
 * client is connected and SN01 selected before any screen starts, and old alarm records are
 * deleted first so the stored row comes from this reply.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.Config;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.utils.SharedPreferenceHelper;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

/** The message box shows unread counts, opens the alarm records and marks them read on leaving. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void alarmRecordsAreQueriedListedAndMarkedRead() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                // Answers only msg_query, with one alarm record (id 91, "Door opened") and end 1;
                // other requests get null.
                return "msg_query".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"end\":1,\"message\":{\"type\":\"alarm_record\",\"record_list\":[{\"id\":91,\"time\":\"2024-03-05 07:08:09\","
                                + "\"device_attr\":\"Door\",\"device_id\":5,\"msg\":\"Door opened\",\"alarm_type\":1}]}}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(AlarmRecord.class);
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), "userInfo");
        // Two unread alarm records and none of the other two types; the first row's badge must
        // read "2".
        sp.putInt("alarm_record", 2);
        sp.putInt("door_record", 0);
        sp.putInt("event_record", 0);

        MessageActivity box = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView boxes = box.findViewById(R.id.news_listView);
        // Measure and layout are needed before getChildCount can see the three box rows.
        boxes.measure(0, 0);
        boxes.layout(0, 0, 1080, 1920);
        assertEquals(3, boxes.getChildCount());
        assertEquals(box.getString(R.string.news_alarm), ((TextView) boxes.getChildAt(0).findViewById(R.id.newsopt_item_txt)).getText().toString());
        assertEquals("2", ((TextView) boxes.getChildAt(0).findViewById(R.id.msg_number)).getText().toString());
        // Tapping row 0 opens WarmingActivity, which lists the alarm records.
        boxes.performItemClick(boxes.getChildAt(0), 0, 0);
        Intent open = shadowOf(box).getNextStartedActivity();
        assertEquals(WarmingActivity.class.getName(), open.getComponent().getClassName());

        WarmingActivity records = Robolectric.buildActivity(WarmingActivity.class, open).setup().get();
        JSONObject query = server.take("msg_query");
        assertEquals("alarm_record", query.getJSONObject("message").getString("type"));
        // The first page starts at begin 0, and opening the record screen has reset the stored
        // alarm_record counter from 2 to 0.
        assertEquals(0, query.getJSONObject("message").getInt("begin"));
        assertEquals(0, sp.getInt("alarm_record"));
        View list = records.findViewById(R.id.msg_listView);
        // The reply is handled off the main thread, so the test polls until the list is shown and
        // the no-message view is gone.
        LoopbackServer.await("records listed", () -> list.getVisibility() == View.VISIBLE
                && records.findViewById(R.id.no_msg).getVisibility() == View.GONE);
        // The record from the reply is stored by its id, 91, with its message text.
        assertEquals("Door opened", db.selector(AlarmRecord.class).where("id", "=", 91).findFirst().getMsg());

        // Leaving through the back button marks the listed record read: the request carries type
        // alarm_record and id 91.
        records.findViewById(R.id.press_back).performClick();
        JSONObject read = server.take("read_msgid_set").getJSONObject("message");
        assertEquals("alarm_record", read.getString("type"));
        assertEquals(91, read.getInt("id"));
    }
}
