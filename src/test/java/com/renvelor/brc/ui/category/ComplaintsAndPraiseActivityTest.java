/*
 * Checks the complaints-and-praise list and the two screens its rows open. The first test stores a
 * contact id and token and routes one pending complaint and one finished praise. It reads the list
 * of the fragment whose serviceType argument is 1, builds rows straight from the adapter, and
 * clicks them to see which screen each state starts. The second test builds an order from JSON
 * with an eight-digit landline number and opens both the progress and the evaluation screens with
 * it, and each must still show the content.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.ComplaintsPraiseBean;
import com.renvelor.brc.ui.category.fragment.ComplaintsAndPraiseFragment;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The user's complaints and praise; a pending one opens its progress, a finished one its evaluation. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsAndPraiseActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void ordersAreListedAndOpenByTheirState() throws Exception {
        Net.prefs("contactId", "C4", "token", "T1");
        Net.route(server, java.util.Map.of("/api/requirement/app/query/requirements", "{\"status\":\"1\",\"data\":{\"result\":["
                + "{\"requirementId\":\"Q1\",\"dataType\":\"1\",\"status\":\"1\",\"content\":\"noisy pump\",\"lastComment\":\"\"},"
                + "{\"requirementId\":\"Q2\",\"dataType\":\"3\",\"status\":\"2\",\"content\":\"kind guard\",\"lastComment\":\"thanks\"}]}}"));
        ComplaintsAndPraiseActivity a = Robolectric.buildActivity(ComplaintsAndPraiseActivity.class).setup().get();
        JSONObject body = new JSONObject(Net.take(server, "/api/requirement/").getBody().readUtf8());
        assertEquals("T1", body.getString("token"));
        assertEquals("C4", body.getJSONObject("params").getString("contactId"));
        // The first page is requested as page "1".
        assertEquals("1", body.getJSONObject("params").getString("page"));
        // More than one ComplaintsAndPraiseFragment can be attached; the one whose serviceType
        // argument is 1 holds the list checked here.
        ComplaintsAndPraiseFragment first = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof ComplaintsAndPraiseFragment && f.getArguments().getInt("serviceType") == 1) first = (ComplaintsAndPraiseFragment) f;
        ListView list = ((PullToRefreshListView) first.getView().findViewById(R.id.order_list)).getRefreshableView();
        int h = list.getHeaderViewsCount();
        // Adapter positions include header rows, so two orders need at least h + 2 items.
        Net.until("orders", () -> list.getAdapter() != null && list.getAdapter().getCount() >= h + 2);
        View pending = list.getAdapter().getView(h, null, list), done = list.getAdapter().getView(h + 1, null, list);
        assertTrue(Net.shows(pending, "投诉"));
        // dataType 1 is labelled 投诉 and 3 表扬, and the requirement id is shown inside full-width
        // parentheses.
        assertTrue(Net.shows(pending, "（Q1）"));
        assertEquals(View.GONE, pending.findViewById(R.id.service_evaluation).getVisibility());
        assertTrue(Net.shows(done, "表扬"));
        assertTrue(Net.shows(done, "thanks"));
        // The status 2 order shows the evaluation row and its lastComment; the status 1 order
        // hides that row.
        assertEquals(View.VISIBLE, done.findViewById(R.id.service_evaluation).getVisibility());

        // Status 1 opens the progress screen and status 2 the evaluation screen, each given the
        // whole bean as the item extra.
        list.performItemClick(pending, h, 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ComplaintsPraiseProcessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Q1", ((ComplaintsPraiseBean) next.getSerializableExtra("item")).requirementId);
        list.performItemClick(done, h + 1, 1);
        next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ComplaintsPraiseEvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Q2", ((ComplaintsPraiseBean) next.getSerializableExtra("item")).requirementId);
    }

    @Test
    public void anOrderWithALandlineNumberOpensItsProgressAndEvaluation() throws Exception {
        // 85551234 has eight digits, unlike the eleven-digit mobile numbers used elsewhere, and
        // both screens must still open with it.
        ComplaintsPraiseBean item = ComplaintsPraiseBean.parse(new JSONObject("{\"requirementId\":\"Q3\",\"dataType\":\"1\",\"status\":\"2\","
                + "\"content\":\"noisy pump\",\"contactName\":\"Li\",\"mobileNo\":\"85551234\"}"));
        Intent open = new Intent().putExtra("item", item);
        ComplaintsPraiseProcessActivity progress = Robolectric.buildActivity(ComplaintsPraiseProcessActivity.class, open).setup().get();
        assertTrue(Net.shows(progress.getWindow().getDecorView(), "noisy pump"));
        ComplaintsPraiseEvaluateActivity evaluation = Robolectric.buildActivity(ComplaintsPraiseEvaluateActivity.class, open).setup().get();
        assertTrue(Net.shows(evaluation.getWindow().getDecorView(), "noisy pump"));
    }
}
