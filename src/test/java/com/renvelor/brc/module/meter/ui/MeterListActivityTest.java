package com.renvelor.brc.module.meter.ui;

import static org.junit.Assert.*;

import android.content.Context;
import com.renvelor.brc.Net;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 22: the electricity meters of the current house. */
@RunWith(RobolectricTestRunner.class)
public class MeterListActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void listsTheMetersOfTheStoredHouse() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("Token", Context.MODE_PRIVATE).edit()
                .putString("projectId", "P1").putString("resourceId", "R9")
                .putString("projectName", "Lakeside").putString("resourceName", "3-201").commit();
        server.enqueue(Net.json("{\"status\":\"0\",\"data\":[{\"meterNum\":\"M-77\",\"location\":\"kitchen\","
                + "\"balance\":\"12.5\",\"total\":\"300\",\"alarm\":\"1\",\"balanceSyncTime\":0}]}"));
        MeterListActivity a = Robolectric.buildActivity(MeterListActivity.class).setup().get();
        RecordedRequest r = Net.take(server);
        assertEquals("/v1/api/emeter/appResource", r.getPath());
        JSONObject body = new JSONObject(r.getBody().readUtf8());
        assertEquals("R9", body.getString("resourceId"));
        assertEquals("P1", body.getString("projectId"));
        Net.until("meter row", () -> Net.shows(a.getWindow().getDecorView(), "M-77"));
        assertTrue(Net.shows(a.getWindow().getDecorView(), "Lakeside 3-201"));
        assertTrue(Net.shows(a.getWindow().getDecorView(), "12.5"));
    }
}
