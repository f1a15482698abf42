/*
 * Checks the older repair-record list and its NewRepair parser against queued mock replies. The
 * list posts a userQuery operation to the shared submit endpoint with the token and a string page.
 * It then renders the Rows it gets back and opens the comment screen from a row. LoadData(1) asks
 * for the next page. The last test shows that a failed page request leaves the page counter where
 * it was, so the same page is asked for again.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.NewRepair;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The legacy repair-report records and their parser. */
@RunWith(RobolectricTestRunner.class)
public class NewRepairsRecordListActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void recordsAreQueriedForTheUserAndOpenTheirDetail() throws Exception {
        Net.prefs("token", "T1", "contactId", "C4", "loginName", "Li");
        server.enqueue(Net.json("{\"Rows\":[{\"problemId\":\"77\",\"houseName\":\"Lakeside\",\"content\":\"door broken\","
                + "\"dealDate\":\"2026-01-02\",\"appStatus\":\"1\"}]}"));
        NewRepairsRecordListActivity a = Robolectric.buildActivity(NewRepairsRecordListActivity.class).setup().get();
        RecordedRequest r = Net.take(server);
        assertEquals("/xt/app/submit.app", r.getPath());
        JSONObject body = new JSONObject(r.getBody().readUtf8());
        // The token goes out under T and the query under mo, with the page as the string "1".
        assertEquals("T1", body.getString("T"));
        assertEquals("userQuery", body.getJSONObject("mo").getString("op"));
        assertEquals("C4", body.getJSONObject("mo").getString("userId"));
        assertEquals("1", body.getJSONObject("mo").getString("page"));
        Net.until("record row", () -> Net.shows(a.getWindow().getDecorView(), "door broken"));
        assertTrue(Net.shows(a.getWindow().getDecorView(), "Lakeside"));

        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prlv_pay_list)).getRefreshableView();
        // Header views come first in the list, so this position is the first record.
        int pos = list.getHeaderViewsCount();
        list.performItemClick(null, pos, 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NewRepairCommentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void parserMapsServerKeysAndPictures() throws Exception {
        // Server keys are renamed: problemId becomes id, resourceName becomes resource and
        // appStatus becomes status. Each picUrl in imgs.Rows becomes one entry of the picture
        // array, in order.
        NewRepair n = NewRepair.parse(new JSONObject("{\"problemId\":\"5\",\"resourceName\":\"3-201\",\"appStatus\":\"2\","
                + "\"imgs\":{\"Rows\":[{\"picUrl\":\"a.jpg\"},{\"picUrl\":\"b.jpg\"}]}}"));
        assertEquals("5", n.getId());
        assertEquals("3-201", n.getResource());
        assertEquals("2", n.getStatus());
        assertArrayEquals(new String[]{"a.jpg", "b.jpg"}, n.getPicUrls());
        // An empty Rows array gives a null array rather than an empty one, and a null object
        // parses to null.
        assertNull(NewRepair.parse(new JSONObject("{\"imgs\":{\"Rows\":[]}}")).getPicUrls());
        assertNull(NewRepair.parse(null));
        // Star counts must be whole numbers, so "4.5" yields 0 while "4" yields 4.
        n.setStarNum("4.5");
        assertEquals(0, n.getStarNum());
        n.setStarNum("4");
        assertEquals(4, n.getStarNum());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        server.enqueue(Net.json("{\"Rows\":[{\"problemId\":\"77\",\"content\":\"door broken\",\"appStatus\":\"1\"}]}"));
        NewRepairsRecordListActivity a = Robolectric.buildActivity(NewRepairsRecordListActivity.class).setup().get();
        Net.take(server);
        Net.until("record row", () -> Net.shows(a.getWindow().getDecorView(), "door broken"));
        // This asks for page 2 with no reply queued for it, and the network-error toast then
        // shows.
        a.LoadData(1);
        assertEquals("2", new JSONObject(Net.take(server).getBody().readUtf8()).getJSONObject("mo").getString("page"));
        Net.until("error toast", () -> Net.toasted("网络错误，稍后重试!"));

        server.enqueue(Net.json("{\"Rows\":[]}"));
        a.LoadData(1);
        // The retry still asks for page 2, so the failure did not advance the page.
        assertEquals("2", new JSONObject(Net.take(server).getBody().readUtf8()).getJSONObject("mo").getString("page"));
    }
}
