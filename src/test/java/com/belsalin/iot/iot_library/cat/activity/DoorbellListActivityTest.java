/*
 * Opens DoorbellListActivity for one device and checks both the call-log request it sends and the
 * rows it shows. A MockWebServer, reached through the brc.host property, returns two call records.
 * The test waits for the list adapter to fill, then inflates each row and reads its status label.
 */
package com.belsalin.iot.iot_library.cat.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.belsalin.iot.iot_library.util.RequestDatas;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The doorbell call records of one cat-eye, from BRC, answered and missed. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellListActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Unlike the sibling tests, the token is set inside the test; tearDown still clears it.
        System.setProperty("brc.host", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
    }

    @Test
    public void listsCallRecordsOfTheCateye() throws Exception {
        RequestDatas.token = "tok9";
        // callTime values are millisecond timestamps sent as strings, one second apart with the
        // newest first; only the status text of each row is asserted.
        long now = System.currentTimeMillis();
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(
                "{\"status\":200,\"data\":[{\"callTime\":\"" + now + "\",\"status\":1,\"url\":\"\"},"
                        + "{\"callTime\":\"" + (now - 1000) + "\",\"status\":0,\"url\":\"\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorbellListActivity.class)
                .putExtra("iotId", "D1").putExtra("verifyCode", "ABCDEF");
        DoorbellListActivity activity = Robolectric.buildActivity(DoorbellListActivity.class, intent).setup().get();

        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        // encodedPath is compared instead of getPath because getPath includes the query string;
        // iotId and page travel as query parameters, and paging starts at 1.
        assertEquals("/homecenter/api/home/fluorite/call/log/list", req.getRequestUrl().encodedPath());
        assertEquals("D1", req.getRequestUrl().queryParameter("iotId"));
        assertEquals("1", req.getRequestUrl().queryParameter("page"));
        assertEquals("Bearer tok9", req.getHeader("Authorization"));
        ListView list = activity.findViewById(R.id.doorbellLV);
        // The reply is handled asynchronously, so the test polls until the adapter holds both
        // records.
        HomeLinkSDKInitTest.until(() -> list.getAdapter().getCount() == 2);
        // A null convertView makes the adapter inflate a fresh row, so each row is checked on its
        // own and not through a recycled view.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // status 1 maps to the answered label and status 0 to the missed label.
        assertEquals("已接", ((TextView) first.findViewById(R.id.statusTV)).getText().toString());
        assertEquals("未接", ((TextView) second.findViewById(R.id.statusTV)).getText().toString());
    }
}
