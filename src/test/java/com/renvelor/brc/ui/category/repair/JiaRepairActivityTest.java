/*
 * Tests the paid home repair service list. open() routes the service list and the insurance quota,
 * builds the activity, and checks that both requests carry the stored resource id. Each service is
 * laid out as views inside repair_ll, with its fault types in a GridView, and clickFirst taps the
 * first fault type. With quota left, the tap goes straight to the repair form. With none, a
 * confirmation dialog comes first. An empty list shows the retry page.
 */
package com.renvelor.brc.ui.category.repair;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Ordering a paid home repair service (service list, insurance quota, opening a service). */
@RunWith(RobolectricTestRunner.class)
public class JiaRepairActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    /**
     * One insured service with a single fault type, F1 named Pipes. The tests expect a tap on it
     * to open SpecialRepairActivity.
     */
    static final String SERVICES = "{\"r\":\"0\",\"data\":[{\"id\":\"1\",\"name\":\"Insured repairs\",\"serviceType\":\"1\","
            + "\"faultTypeDtoList\":[{\"id\":\"F1\",\"name\":\"Pipes\",\"subtitle\":\"leaks\",\"jumpToHtml\":\"0\"}]}]}";

    JiaRepairActivity open(int residual) throws Exception {
        Net.prefs("resourceId", "R9");
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/api/app/front/serviceType", SERVICES);
        // residual becomes residualTimes in the quota reply. Tests pass 2 to show the remaining
        // count and 0 to get the used-up dialog.
        routes.put("/api/app/front/getInsureStatus", "{\"stateCode\":\"0\",\"data\":{\"insured\":1,\"residualTimes\":" + residual + "}}");
        Net.route(server, routes);
        JiaRepairActivity a = Robolectric.buildActivity(JiaRepairActivity.class).setup().get();
        // Both paths are compared with their full query strings, so any change to collectionType=2
        // or to the resourceId parameter fails here.
        assertEquals("/api/app/front/serviceType?collectionType=2&resourceId=R9", Net.take(server, "/api/app/front/serviceType").getPath());
        assertEquals("/api/app/front/getInsureStatus?resourceId=R9", Net.take(server, "/api/app/front/getInsureStatus").getPath());
        ViewGroup ll = a.findViewById(R.id.repair_ll);
        // Once the one service is laid out, repair_ll has four children. The fourth, at index 3,
        // is the grid that clickFirst uses.
        Net.until("services", () -> ll.getChildCount() == 4);
        return a;
    }

    static void clickFirst(JiaRepairActivity a) {
        // Index 3 is the fault type grid of the only service. Clicking position 0 picks F1.
        GridView grid = (GridView) ((ViewGroup) a.findViewById(R.id.repair_ll)).getChildAt(3);
        grid.performItemClick(null, 0, 0);
    }

    @Test
    public void aServiceOpensItsRepairForm() throws Exception {
        JiaRepairActivity a = open(2);
        View root = a.getWindow().getDecorView();
        assertTrue(Net.shows(root, "Insured repairs"));
        // The quota line embeds residualTimes, here 2.
        assertTrue(Net.shows(root, "剩余免费次数2次"));
        clickFirst(a);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SpecialRepairActivity.class.getName(), next.getComponent().getClassName());
        // The form receives the fault type's id and name as faultTypeId and title.
        assertEquals("F1", next.getStringExtra("faultTypeId"));
        assertEquals("Pipes", next.getStringExtra("title"));
    }

    @Test
    public void aUsedUpInsuranceAsksFirst() throws Exception {
        JiaRepairActivity a = open(0);
        clickFirst(a);
        // With no quota left, the tap starts nothing. Pressing the dialog's right button then
        // opens the same repair form.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Net.shows(d.getWindow().getDecorView(), "保险内免费次数已用完"));
        d.findViewById(R.id.right_button).performClick();
        assertEquals(SpecialRepairActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyServiceListOffersARetry() throws Exception {
        Net.prefs("resourceId", "R9");
        // Only the service list is routed, and it returns an empty data array. The screen reacts
        // to that with the same retry page as a failed load.
        Net.route(server, Map.of("/api/app/front/serviceType", "{\"r\":\"0\",\"data\":[]}"));
        JiaRepairActivity a = Robolectric.buildActivity(JiaRepairActivity.class).setup().get();
        Net.take(server, "/api/app/front/serviceType");
        Net.until("retry page", () -> Net.shows(a.getWindow().getDecorView(), "加载失败，请点击重试！"));
    }
}
