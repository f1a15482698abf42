/*
 * Walks the visitor-invitation flow across three activities against a stubbed Backend.
 * GuestMainActivity's more control starts HistoryListActivity, whose history request is checked
 * and answered with one invitation. Tapping that row starts GuestDetailActivity with a
 * GuestInviteInfo extra, and that object is handed straight to OverTimeActivity, whose submit
 * sends the extend request. The stub answers are registered by path before the first activity is
 * built, since requests go out during setup.
 */
package com.galsatix.jiabaoproject.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.belsalin.community.Backend;
import com.galsatix.jiabaoproject.bean.GuestInviteInfo;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Invitation history and details, and extending an invitation by days, on the visitor platform. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void historyOpensADetailAndExtendingAddsTheChosenDays() throws Exception {
        // The item's timeDesc is itself a JSON string inside the JSON; its ed value is the one
        // expected back as the invitation's end date.
        server.answers.put("/jcp/visitors/invite/history", "{\"resultCode\":\"0\",\"dataItems\":[{\"attributes\":{\"visitorId\":\"V1\",\"status\":\"1\",\"visitorType\":\"0\",\"createTime\":\"2029-12-30 10:00:00\","
                + "\"timeDesc\":\"{\\\"sd\\\":\\\"2030-01-01 08:00:00\\\",\\\"ed\\\":\\\"2030-01-02 18:00:00\\\",\\\"w\\\":\\\"\\\"}\"},"
                + "\"subItems\":[{\"attributes\":{\"visitorName\":\"Dan\",\"visitorTel\":\"13900000000\"}}]}]}");
        server.answers.put("/jcp/visitors/invite/delay", "{\"resultCode\":\"0\"}");
        // setup() builds the main screen fully, so tv_more is laid out and can take the click.
        GuestMainActivity main = Robolectric.buildActivity(GuestMainActivity.class).setup().get();
        main.findViewById(R.id.tv_more).performClick();
        // Robolectric only records the started intent, so it is taken here and used to build the
        // next activity by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryListActivity.class.getName(), open.getComponent().getClassName());

        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class, open).setup().get();
        // The history query's body is JSON that must name its serviceId and carry the
        // businesserCode inside attributes.
        JSONObject query = new JSONObject(server.request("/jcp/visitors/invite/history").getBody().readUtf8());
        assertEquals("3c.visitor.queryhistroyinvite", query.getString("serviceId"));
        assertEquals("880002801005378", query.getJSONObject("attributes").getString("businesserCode"));
        ListView list = history.findViewById(R.id.content_view);
        // Waits for the asynchronous answer to fill the adapter with exactly the one item.
        Backend.await(() -> list.getAdapter().getCount() == 1);
        // Position 0 with a null view is enough for an item-click listener that reads only the
        // position.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(GuestDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's data arrives as the GUEST_INVITE_INFO extra; its event id comes from visitorId
        // and its end date from ed.
        GuestInviteInfo info = (GuestInviteInfo) detail.getSerializableExtra("GUEST_INVITE_INFO");
        assertEquals("V1", info.getEventId());
        assertEquals("2030-01-02 18:00:00", info.getEndDate());

        // OverTimeActivity is built from a fresh intent holding only that extra, without going
        // through the detail screen.
        OverTimeActivity extend = Robolectric.buildActivity(OverTimeActivity.class,
                new Intent().putExtra("GUEST_INVITE_INFO", info)).setup().get();
        ((android.widget.SeekBar) extend.findViewById(R.id.seekBar_duration)).setProgress(25);
        // Runs the work posted by the seek-bar change, so the chosen duration is applied before
        // submit.
        ShadowLooper.idleMainLooper();
        extend.findViewById(R.id.btn_submit).performClick();
        // With progress 25 the expected new end is three days after the old one, 2030-01-02
        // 18:00:00 becoming 2030-01-05 18:00:00, and timeDesc's ed must match it.
        JSONObject delay = new JSONObject(server.request("/jcp/visitors/invite/delay").getBody().readUtf8());
        assertEquals("3c.visitor.inviteextend", delay.getString("serviceId"));
        JSONObject attributes = delay.getJSONObject("attributes");
        assertEquals("V1", attributes.getString("visitorId"));
        assertEquals("2030-01-02 18:00:00", attributes.getString("oldEndTime"));
        assertEquals("2030-01-05 18:00:00", attributes.getString("newEndTime"));
        assertEquals("2030-01-05 18:00:00", new JSONObject(attributes.getString("timeDesc")).getString("ed"));
        // Waits until the activity finishes after the delay answer arrives.
        Backend.await(extend::isFinishing);
        // The result code set before finishing is expected to be 10.
        assertEquals(10, shadowOf(extend).getResultCode());
    }
}
