/*
 * Drives FeedbackListActivity and ExpressFeedbackActivity against Net's loopback server, answering
 * each request from the queue in the order it is made. page reads the page number from the next
 * request's JSON body, so each queued answer is paired with checking exactly one request. The
 * first test checks that a pull refresh after the end of the list lets paging start again from
 * page 2. The second checks that the send button refuses without a project and sends nothing.
 */
package com.renvelor.brc.ui.me;

import static org.junit.Assert.*;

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

/** The user's feedback: the list's paging after a pull refresh, and sending one. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackListActivityTest {
    /**
     * Started fresh for each test and stopped after it.
     */
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    /**
     * Takes the next request, with the looper running while it waits, and returns its body's page
     * field as text.
     */
    private String page() throws Exception {
        return new JSONObject(Net.take(server).getBody().readUtf8()).getString("page");
    }

    @Test
    public void aRefreshAfterTheLastPageLetsTheNextPageLoadAgain() throws Exception {
        String rows = "{\"Rows\":[{\"content\":\"lift is noisy\",\"project\":\"Lakeside\"}]}";
        // Queued before the activity is built, since building it sends the first page request.
        server.enqueue(Net.json(rows));
        FeedbackListActivity a = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        assertEquals("1", page());
        Net.until("feedback row", () -> Net.shows(a.getWindow().getDecorView(), "lift is noisy"));
        server.enqueue(Net.json("{\"Rows\":[]}"));
        // Asks for the next page; the empty Rows list queued above is expected to end the list.
        a.LoadData(1);
        assertEquals("2", page());
        Net.until("end of list", () -> Net.shows(a.getWindow().getDecorView(), "没有更多数据了"));

        server.enqueue(Net.json(rows));
        PullToRefreshListView list = a.findViewById(R.id.list);
        // setRefreshing starts the refresh, which is expected to ask for page 1 again.
        list.setRefreshing();
        assertEquals("1", page());
        Net.until("refreshed", () -> !list.isRefreshing());
        // After the refresh the next load must ask for page 2 again, which shows that the
        // end-of-list state was reset.
        a.LoadData(1);
        assertEquals("2", page());
        // No answer is queued for that page: its error ends the load here, not in the next test.
        Net.until("the page's error", () -> Net.toasted("网络错误，稍后重试!"));
    }

    @Test
    public void feedbackIsNotSentWithoutAProject() throws Exception {
        // Answers, with an empty list, the project query the screen sends when it starts.
        server.enqueue(Net.json("{\"r\":\"0\",\"ma\":[]}"));
        ExpressFeedbackActivity a = Robolectric.buildActivity(ExpressFeedbackActivity.class).setup().get();
        assertEquals("/xt/app/query.app", Net.take(server).getPath());
        ((android.widget.EditText) a.findViewById(R.id.et)).setText("lift is noisy");
        a.findViewById(R.id.prestore_btn).performClick();
        assertTrue(Net.toasted("请选择项目！"));
        // Waits 300 ms and expects no request at all, so nothing was sent after the refused click.
        assertNull(server.takeRequest(300, java.util.concurrent.TimeUnit.MILLISECONDS));
    }
}
