/*
 * Pages through the bag records with LoadData(1) and checks the page number sent in each request
 * body. After page 1 loads, a failed request for page 2 closes the loading dialog with a toast. A
 * later LoadData(1) asks for page 2 again instead of skipping past it.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import com.renvelor.brc.Net;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The move-in bag records: paging through the list. */
@RunWith(RobolectricTestRunner.class)
public class HandbagRecordActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void aFailedNextPageEndsLoadingAndIsAskedForAgain() throws Exception {
        server.enqueue(Net.json("{\"Rows\":[{\"paycomment\":\"bag\",\"paymoney\":\"50\"}]}"));
        HandbagRecordActivity a = Robolectric.buildActivity(HandbagRecordActivity.class).setup().get();
        Net.take(server, "/xt/app/appTakeBagList.app");
        // The loading dialog closing marks that page 1 has been handled.
        Net.until("page 1 shown", () -> !ShadowDialog.getLatestDialog().isShowing());

        server.enqueue(new MockResponse().setResponseCode(500));
        a.LoadData(1);
        // Called after page 1, LoadData(1) sends page "2". The 500 reply then ends in the 暂无记录
        // toast.
        assertEquals("2", new JSONObject(Net.take(server, "/xt/app/appTakeBagList.app").getBody().readUtf8()).getString("page"));
        Net.until("error toast", () -> Net.toasted("暂无记录"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.enqueue(Net.json("{\"Rows\":[]}"));
        a.LoadData(1);
        // The page is still "2" because the failed load did not move the page counter forward.
        assertEquals("2", new JSONObject(Net.take(server, "/xt/app/appTakeBagList.app").getBody().readUtf8()).getString("page"));
    }
}
