/*
 * Checks the electricity meter list and its yearly fee screen on a 360x640dp xxhdpi display. The
 * house is written straight into the "Token" shared preferences, and one queued reply answers the
 * meter request. The request body must carry that house, and the row must show the meter number,
 * the house names and the balance. Tapping the row starts the yearly detail screen, which the test
 * builds itself from the started Intent. The shown helper lays a screen out at 1080x1920 pixels
 * and returns the row with the given text, after checking it fits on screen.
 */
package com.renvelor.brc.module.meter.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The electricity meters of the current house. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MeterListActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void listsTheMetersOfTheStoredHouse() throws Exception {
        // commit() writes synchronously, so the house is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Token", Context.MODE_PRIVATE).edit()
                .putString("projectId", "P1").putString("resourceId", "R9")
                .putString("projectName", "Lakeside").putString("resourceName", "3-201").commit();
        // An enqueued reply answers whatever request comes first, which must be the meter list.
        server.enqueue(Net.json("{\"status\":\"0\",\"data\":[{\"meterNum\":\"M-77\",\"location\":\"kitchen\","
                + "\"balance\":\"12.5\",\"total\":\"300\",\"alarm\":\"1\",\"balanceSyncTime\":0}]}"));
        MeterListActivity a = Robolectric.buildActivity(MeterListActivity.class).setup().get();
        RecordedRequest r = Net.take(server);
        // The meter list is requested by a POST-style body to appResource, not by query
        // parameters.
        assertEquals("/v1/api/emeter/appResource", r.getPath());
        JSONObject body = new JSONObject(r.getBody().readUtf8());
        assertEquals("R9", body.getString("resourceId"));
        assertEquals("P1", body.getString("projectId"));
        Net.until("meter row", () -> Net.shows(a.getWindow().getDecorView(), "M-77"));
        // The house header joins the project name and the resource name with a space.
        assertTrue(Net.shows(a.getWindow().getDecorView(), "Lakeside 3-201"));
        assertTrue(Net.shows(a.getWindow().getDecorView(), "12.5"));

        // Tapping the meter opens its yearly fees, one row per year with its months.
        Net.route(server, java.util.Map.of("/v1/api/emeter/appHistory", "{\"status\":\"0\",\"data\":[{\"year\":\"2023\","
                + "\"total\":\"120\",\"data\":[{\"month\":\"3\",\"fee\":\"50\"},{\"month\":\"7\",\"fee\":\"70\"}]}]}"));
        // prlvList is read as a field of the activity.
        ListView list = a.prlvList.getRefreshableView();
        View row = shown(a, list, "M-77");
        // The row's position comes from the list itself, so header views are accounted for.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent yearly = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MeterYearlyDetailActivity.class.getName(), yearly.getComponent().getClassName());
        // Robolectric does not launch the next activity, so the test builds it from the recorded
        // Intent.
        MeterYearlyDetailActivity y = Robolectric.buildActivity(MeterYearlyDetailActivity.class, yearly).setup().get();
        // The year's total of 120 is shown in the year row's summary.
        Net.until("yearly row", () -> Net.shows(y.getWindow().getDecorView(), "合计：120元"));
        View march = shown(y, y.prlvList.getRefreshableView(), "3月电费");
        // One year row lists each served month: March at 50 and July at 70. No January entry
        // appears, since only months 3 and 7 were served.
        assertTrue(Net.shows(march, "50 元") && Net.shows(march, "7月电费") && !Net.shows(march, "1月电费"));
    }

    /** Lays the screen out at 1080x1920 and returns the list row showing text, checked to have a size on screen. */
    private static View shown(android.app.Activity a, ListView list, String text) {
        View decor = a.getWindow().getDecorView();
        // 1080x1920 pixels equals 360x640dp at xxhdpi's scale of 3, matching the configured
        // screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Only child views are searched, so the row must be laid out within the list's visible
        // area.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!Net.shows(row, text)) continue;
            Net.assertOnScreen(row);
            return row;
        }
        // fail throws, so the null return after it only satisfies the compiler.
        fail("no row shows " + text);
        return null;
    }
}
