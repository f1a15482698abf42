/*
 * Drives the work-order rating screen against a mock server whose answers are used in queue order:
 * first a refusal, then a success. The first submit must post the order id, the chosen score and
 * the trimmed comment, and the screen must stay open showing the server's description. The second
 * submit reaches the evaluate endpoint and closes the screen. After that, a zero score is turned
 * away with a local prompt.
 */
package com.renvelor.brc.module.repair.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import com.google.gson.Gson;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.module.repair.data.RepairOrder;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules of rating a finished work order (score, comment, the server's refusal). */
@RunWith(RobolectricTestRunner.class)
public class RepairFeedbackActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void aRatingIsSentForTheOrder() throws Exception {
        // Queued answers are used in the order requests arrive, so the first submit gets this
        // refusal and its description becomes the toast.
        server.enqueue(Net.json("{\"stateCode\":\"jb_000001\",\"description\":\"already rated\"}"));
        server.enqueue(Net.json("{\"stateCode\":\"jb_000000\"}"));
        // The order reaches the screen as the "data" extra, built from JSON so that only its id,
        // W8, is set.
        Intent in = new Intent().putExtra("data", new Gson().fromJson("{\"id\":\"W8\"}", RepairOrder.class));
        in.setClassName("com.renvelor.brc", RepairFeedbackActivity.class.getName());
        RepairFeedbackActivity a = Robolectric.buildActivity(RepairFeedbackActivity.class, in).setup().get();
        RatingBar bar = a.findViewById(R.id.rb_score);
        assertEquals("five stars to start with", 5, (int) bar.getRating());
        bar.setRating(3);
        ((EditText) a.findViewById(R.id.et_reason)).setText("  quick fix  ");
        a.findViewById(R.id.btn_submit).performClick();
        JSONObject body = new JSONObject(Net.take(server).getBody().readUtf8());
        assertEquals("W8", body.getString("workOrderId"));
        assertEquals(3, body.getInt("score"));
        // The comment is sent with its surrounding spaces removed, "  quick fix  " becoming "quick
        // fix".
        assertEquals("quick fix", body.getString("evaluationContent"));
        Net.until("refused", () -> "already rated".equals(ShadowToast.getTextOfLatestToast()));
        // A refused rating leaves the screen open, so the same button can be pressed again.
        assertFalse(a.isFinishing());

        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("/ucsmanager/api/v1/app/save/evaluate/record", Net.take(server).getPath());
        Net.until("rated", a::isFinishing);

        // Zero stars counts as no rating chosen, so submitting now gives the rating prompt.
        bar.setRating(0);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择服务评价", ShadowToast.getTextOfLatestToast());
    }
}
