/*
 * Checks the local-services page against a mock server. Creating the page posts a config query
 * whose params code is pd_3. Its web view then loads a URL built from the static AppContext
 * coordinates and the saved project id, and links handed to its web client open the detail screen
 * with the URL as an extra. Other tests check that the coordinates keep a decimal point under a
 * German locale, and that the GPS request made while waiting for a position is removed when the
 * page is destroyed.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.widget.ProgressWebView;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The local-services page opens at the user's position and project; detail links open their own screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomerConvenienceActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    /**
     * The coordinates are static, so zeroing them stops one test's position from reaching the
     * next; the location test relies on zero as no known position.
     */
    @After public void tearDown() throws Exception { Net.stop(server); AppContext.Latitude = 0; AppContext.Longitude = 0; }

    @Test
    public void pageOpensAtThePositionAndDetailsOpenAScreen() throws Exception {
        Net.prefs("projectId", "P1");
        AppContext.Latitude = 30.5;
        AppContext.Longitude = 104.06;
        Net.route(server, java.util.Map.of("/api/cfg/app/query/coreValue", "{\"status\":1,\"data\":{\"value\":1}}"));
        CustomerConvenienceActivity a = Robolectric.buildActivity(CustomerConvenienceActivity.class).setup().get();
        JSONObject body = new JSONObject(Net.take(server, "/api/cfg/app/query/coreValue").getBody().readUtf8());
        assertEquals("pd_3", body.getJSONObject("params").getString("code"));
        ProgressWebView web = a.findViewById(R.id.webView);
        // The URL may be set only after setup returns, so the test polls until there is one.
        Net.until("page loaded", () -> web.getUrl() != null);
        assertEquals("https://app.example/html/app/h5/bm?lat=30.5&lng=104.06&projectId=P1", web.getUrl());

        // True means the client took the link itself instead of letting the web view navigate to
        // it.
        assertTrue(a.new CustomerWebClient(web).shouldOverrideUrlLoading(web, "https://app.example/h5/detail?id=3"));
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerConvenienceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app.example/h5/detail?id=3", next.getStringExtra("url"));
    }

    @Test
    public void aCommaLocaleStillSendsPointCoordinates() throws Exception {
        java.util.Locale was = java.util.Locale.getDefault();
        // Under the German locale, default number formatting would write 30,5, so the expected
        // 30.5 only appears if the coordinates are formatted without the locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            Net.prefs("projectId", "P1");
            AppContext.Latitude = 30.5;
            AppContext.Longitude = 104.06;
            Net.route(server, java.util.Map.of("/api/cfg/app/query/coreValue", "{\"status\":1,\"data\":{\"value\":1}}"));
            ProgressWebView web = Robolectric.buildActivity(CustomerConvenienceActivity.class).setup().get().findViewById(R.id.webView);
            Net.until("page loaded", () -> web.getUrl() != null);
            assertEquals("https://app.example/html/app/h5/bm?lat=30.5&lng=104.06&projectId=P1", web.getUrl());
        } finally {
            // Restoring the locale in finally keeps German from leaking into later tests when an
            // assertion fails.
            java.util.Locale.setDefault(was);
        }
    }

    @Test
    public void closingThePageBeforeAFixStopsTheLocationLookup() throws Exception {
        Net.route(server, java.util.Map.of("/api/cfg/app/query/coreValue", "{\"status\":1,\"data\":{\"value\":1}}"));
        // A granted permission and an enabled GPS provider let the page register for updates, and
        // the assertions below count those registrations.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // No position is known and none cached, so the page waits for a GPS fix.
        org.robolectric.android.controller.ActivityController<CustomerConvenienceActivity> page = Robolectric.buildActivity(CustomerConvenienceActivity.class).setup();
        Net.take(server, "/api/cfg/app/query/coreValue");
        ProgressWebView web = page.get().findViewById(R.id.webView);
        Net.until("page loaded", () -> web.getUrl() != null);
        assertEquals(1, Shadows.shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        page.pause().stop().destroy();
        // One request while the page is open and none after destroy means the page removes its
        // listener as it closes.
        assertTrue(Shadows.shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
