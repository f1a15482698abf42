/*
 * Covers leaving a message for a representative and the list of users who left messages. The first
 * test passes the representative as the "0" extra and checks that an empty message is refused
 * without any request. It then posts a message with the token under T, sees the field cleared and
 * the submit button disabled, and follows the records button to the message list. The second test
 * answers the user-list request with no data and checks that the empty-data text stays.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.CustomerRep;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Leaving a message for a customer representative (AQuery, legacy back office). */
@RunWith(RobolectricTestRunner.class)
public class CustomerLeaveMsgActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void aMessageIsSentToTheRepresentativeThenHeldBack() throws Exception {
        Net.prefs("token", "T1", "userId", "U2");
        server.enqueue(Net.json("{\"r\":\"0\"}"));
        CustomerRep rep = CustomerRep.parse(new JSONObject("{\"id\":\"R5\",\"name\":\"Ms Wang\",\"mobileNo\":\"13700000000\",\"qq\":\"123\"}"));
        Intent in = new Intent().putExtra("0", rep);
        in.setClassName("com.renvelor.brc", CustomerLeaveMsgActivity.class.getName());
        CustomerLeaveMsgActivity a = Robolectric.buildActivity(CustomerLeaveMsgActivity.class, in).setup().get();
        assertTrue(Net.shows(a.getWindow().getDecorView(), "Ms Wang"));
        Button submit = a.findViewById(R.id.btn_submit);
        EditText content = a.findViewById(R.id.et_content);

        content.setText("");
        submit.performClick();
        assertEquals(a.getString(R.string.str_shuruliuyan), ShadowToast.getTextOfLatestToast());
        // A request count of 0 shows the empty message was refused before anything was sent.
        assertEquals(0, server.getRequestCount());

        content.setText("lift is noisy");
        submit.performClick();
        okhttp3.mockwebserver.RecordedRequest r = Net.take(server);
        assertEquals("/xt/app/leaveMessage.app", r.getPath());
        JSONObject body = new JSONObject(r.getBody().readUtf8());
        // The token is sent under the key T.
        assertEquals("T1", body.getString("T"));
        assertEquals("R5", body.getString("representativeId"));
        assertEquals("lift is noisy", body.getString("content"));
        Net.until("sent", () -> a.getString(R.string.str_liuyanchenggong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", content.getText().toString());
        // After a successful send the content is cleared and submit stays unclickable.
        assertFalse(submit.isClickable());

        a.findViewById(R.id.btn_records).performClick();
        Intent list = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerMessageListActivity.class.getName(), list.getComponent().getClassName());
        // The message list gets the representative id as "0" and the stored userId as "1".
        assertEquals("R5", list.getSerializableExtra("0"));
        assertEquals("U2", list.getSerializableExtra("1"));
    }

    @Test
    public void noUsersWhoLeftMessagesKeepsTheEmptyMessage() throws Exception {
        server.enqueue(Net.json("{\"r\":0}"));
        LeaveMessageUsersActivity a = Robolectric.buildActivity(LeaveMessageUsersActivity.class).setup().get();
        assertEquals("/xt/app/leaveMessageUserList.app", Net.take(server).getPath());
        // An empty reply changes nothing on screen, so there is no state to poll; the test waits a
        // fixed 300 ms after the request before checking the empty-data text.
        long answered = System.currentTimeMillis() + 300;
        Net.until("the answer", () -> System.currentTimeMillis() > answered);
        assertTrue(Net.shows(a.getWindow().getDecorView(), "暂无数据"));
    }
}
