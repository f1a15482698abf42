/*
 * Checks the alarm message screen against a mock server. Creating it sends list requests for the
 * saved project, and the all tab shows the returned alarm with its unread marker. Tapping the row
 * opens the detail screen with that alarm, and posting AlarmMsgRead on the default EventBus makes
 * the tabs request their lists again. A second test checks that a detail screen already on show
 * displays the alarm from a new intent.
 */
package com.renvelor.brc.ui.me.msg;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.AlarmMsgRead;
import com.renvelor.brc.ui.me.msg.data.Alarm;
import java.util.ArrayList;
import java.util.List;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Alarm messages of the project in all/read/unread tabs, opening one, refreshing once one is read. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void alarmsAreListedPerTabAndOpened() throws Exception {
        Net.prefs("projectId", "P1");
        Net.route(server, java.util.Map.of("/communitycenter/api/app/community/list", "{\"status\":200,\"data\":["
                + "{\"btype\":\"Smoke\",\"description\":\"Kitchen smoke\",\"msgTime\":0,\"messageStatus\":0,\"recordId\":\"A1\"}]}"));
        AlarmMessageActivity a = Robolectric.buildActivity(AlarmMessageActivity.class).setup().get();
        RecordedRequest r = Net.take(server, "/communitycenter/");
        HttpUrl u = r.getRequestUrl();
        // The first request asks for page 1 of project P1 and carries an appKey header.
        assertEquals("P1", u.queryParameter("projectId"));
        assertEquals("1", u.queryParameter("pageNum"));
        assertNotNull(r.getHeader("appKey"));
        AlarmTypeFragment all = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof AlarmTypeFragment && "".equals(f.getArguments().getString("status"))) all = (AlarmTypeFragment) f;
        assertNotNull("the all-messages tab", all);
        ListView list = ((PullToRefreshListView) all.getView().findViewById(R.id.prlv_list)).getRefreshableView();
        // Header rows come before the data rows in adapter positions, so the first alarm sits at
        // index first.
        int first = list.getHeaderViewsCount();
        // The count must exceed headers plus footers, meaning at least one data row has arrived.
        Net.until("alarm row", () -> list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount());
        View row = list.getAdapter().getView(first, null, list);
        assertTrue(Net.shows(row, "Kitchen smoke"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_unread).getVisibility());

        // Clicking through the list, rather than on the row view, goes through the list's item
        // click listener.
        list.performItemClick(row, first, 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull("tapping the first alarm opens it", next);
        assertEquals(AlarmMessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1", ((Alarm) next.getSerializableExtra("data")).getRecordId());

        // Waiting until all first loads are in keeps their requests from being counted as reloads
        // after the event.
        com.renvelor.brc.TestServer.settle(); // the three tabs' first loads are all in
        int before = server.getRequestCount();
        EventBus.getDefault().post(new AlarmMsgRead());
        // Any request beyond the count taken before posting shows that the event caused a reload.
        Net.until("tabs reload", () -> server.getRequestCount() > before);
    }

    @Test
    public void aReopenedDetailShowsTheNewAlarm() throws Exception {
        Alarm first = new Alarm();
        first.setRecordId("A1");
        first.setDescription("Kitchen smoke");
        Alarm second = new Alarm();
        second.setRecordId("A2");
        second.setDescription("Hall water");
        org.robolectric.android.controller.ActivityController<AlarmMessageDetailActivity> c =
                Robolectric.buildActivity(AlarmMessageDetailActivity.class, new Intent().putExtra("data", first)).setup();
        // newIntent delivers the second alarm to the same detail instance, whose description must
        // switch to the second alarm's.
        c.newIntent(new Intent().putExtra("data", second));
        assertEquals("Hall water", ((android.widget.TextView) c.get().findViewById(R.id.tv_des)).getText().toString());
    }
}
