/*
 * Opens the lottery list and prize-record screens against routed mock replies. It checks the
 * requests they build, the rows they render and the navigation from a row. The project id and
 * contactId come from preferences, and each list's rows are reached through the pull-to-refresh
 * wrapper's inner ListView.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The project's lottery activities, opening one; the prizes the user won. */
@RunWith(RobolectricTestRunner.class)
public class LotteryListActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void activitiesOfTheProjectAreListedAndOpened() throws Exception {
        Net.prefs("projectId", "P1");
        // Net.route answers the named path with the given body.
        Net.route(server, java.util.Map.of("/api/getActivitys", "{\"data\":[{\"id\":\"A3\",\"title\":\"Spring draw\"}]}"));
        LotteryListActivity a = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
        JSONObject body = new JSONObject(Net.take(server, "/api/getActivitys").getBody().readUtf8());
        assertEquals("P1", body.getString("projectId"));
        // The page is compared with the Integer 1, so it must go out as a JSON number, unlike the
        // string pages sent by other screens.
        assertEquals(1, body.get("page"));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
        Net.until("activity row", () -> Net.shows(list, "Spring draw"));
        // While rows are present, the empty message stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_fill_emptymsg).getVisibility());
        // Item positions count list headers, so the header count is the position of the first data
        // row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(LotteryListDetailActivity.class.getName(), next.getComponent().getClassName());
        // The activity id travels as a serializable extra keyed "0".
        assertEquals("A3", next.getSerializableExtra("0"));
    }

    @Test
    public void noActivitiesShowsTheEmptyMessage() throws Exception {
        Net.route(server, java.util.Map.of("/api/getActivitys", "{\"data\":[]}"));
        LotteryListActivity a = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
        Net.take(server, "/api/getActivitys");
        // An empty data array makes the empty message visible. This is waited for because the
        // reply is handled after the request.
        Net.until("empty message", () -> a.findViewById(R.id.tv_fill_emptymsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void wonPrizesAreListed() throws Exception {
        Net.prefs("contactId", "c-9");
        Net.route(server, java.util.Map.of("/api/myAwardHistory", "{\"r\":\"0\",\"data\":{\"result\":[{\"activityName\":\"Spring draw\",\"awardName\":\"Rice cooker\",\"createTime\":\"2024-03-01\",\"status\":\"1\"}]}}"));
        LotteryRecordActivity a = Robolectric.buildActivity(LotteryRecordActivity.class).setup().get();
        JSONObject body = new JSONObject(Net.take(server, "/api/myAwardHistory").getBody().readUtf8());
        // The prize history is asked for with the stored contactId sent as userId.
        assertEquals("c-9", body.getString("userId"));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prlv_pay_list)).getRefreshableView();
        Net.until("prize row", () -> Net.shows(list, "Rice cooker"));
        // One prize row shows both the award name and the activity name.
        assertTrue(Net.shows(list, "Spring draw"));
    }
}
