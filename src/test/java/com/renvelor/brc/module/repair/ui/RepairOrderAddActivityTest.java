/*
 * Walks the repair-request screen from loading to a submitted report. Stored preferences supply
 * the project, room and contact, and the header shows the project and room names. The screen first
 * loads the big service types, then the sub types of the first one, showing only those with isShow
 * 1. Submitting without a sub type gives a prompt. After the one visible sub type is tapped and a
 * remark typed, the save request carries the ids and the trimmed remark. The screen then finishes
 * and opens the order list.
 */
package com.renvelor.brc.module.repair.ui;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import java.util.LinkedHashMap;
import java.util.Map;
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
import org.robolectric.shadows.ShadowToast;

/** A repair request in the work-order system. */
@RunWith(RobolectricTestRunner.class)
public class RepairOrderAddActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void pickingATypeAndSubmittingSendsTheReport() throws Exception {
        // Project and room names build the "Lakeside 3-201" header, while resourceId and contactId
        // must come back in the save body as resourceId and founderId.
        Net.prefs("projectId", "P1", "projectName", "Lakeside", "resourceId", "R9", "resourceName", "3-201",
                "contactId", "C4", "loginName", "Li", "loginPhone", "13800000000");
        // Each path gets a fixed JSON answer; the sub-type answer holds one hidden entry (isShow
        // 0) and one shown entry.
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/ucsmanager/api/v1/serviceType/app/bigList",
                "{\"stateCode\":\"jb_000000\",\"data\":[{\"id\":\"B1\",\"serviceTypeName\":\"Water\"}]}");
        routes.put("/ucsmanager/api/v1/serviceType/app/getSmallByParentId",
                "{\"stateCode\":\"jb_000000\",\"data\":[{\"id\":\"S0\",\"serviceTypeName\":\"Hidden\",\"isShow\":0},"
                        + "{\"id\":\"S2\",\"serviceTypeName\":\"Leak\",\"isShow\":1}]}");
        routes.put("/ucsmanager/api/v1/owner/room/report/save", "{\"stateCode\":\"jb_000000\",\"description\":\"submitted\"}");
        Net.route(server, routes);
        RepairOrderAddActivity a = Robolectric.buildActivity(RepairOrderAddActivity.class).setup().get();
        assertTrue(Net.shows(a.getWindow().getDecorView(), "Lakeside 3-201"));
        assertEquals("/ucsmanager/api/v1/serviceType/app/bigList", Net.take(server).getPath());
        // Sub types are asked for with the id of the first big type, B1, so they can only be
        // requested once the big list has come back.
        assertEquals("/ucsmanager/api/v1/serviceType/app/getSmallByParentId?parentId=B1", Net.take(server).getPath());
        RecyclerView subs = a.findViewById(R.id.rv_sub_classes);
        // Only S2 has isShow 1, so the adapter must hold exactly one item.
        Net.until("only shown sub types", () -> subs.getAdapter() != null && subs.getAdapter().getItemCount() == 1);

        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择子类型", ShadowToast.getTextOfLatestToast());

        // Measuring and laying out the list creates its row views; without this, getChildAt(0)
        // would have no row to tap.
        subs.measure(1000, 1000);
        subs.layout(0, 0, 1000, 1000);
        Net.tap(subs, subs.getChildAt(0));
        ((EditText) a.findViewById(R.id.et_reason)).setText("  tap drips  ");
        a.findViewById(R.id.btn_submit).performClick();
        // The save request is picked out by its path, because the type-list requests came before
        // it.
        RecordedRequest r = Net.take(server, "/ucsmanager/api/v1/owner/room/report/save");
        JSONObject body = new JSONObject(r.getBody().readUtf8());
        assertEquals("S2", body.getString("serviceTypeId"));
        assertEquals("B1", body.getString("serviceTypePid"));
        assertEquals("R9", body.getString("resourceId"));
        assertEquals("C4", body.getString("founderId"));
        assertEquals("tap drips", body.getString("remark"));
        // No photos were added, so pictureUrls is sent as an empty array rather than left out.
        assertEquals(0, body.getJSONArray("pictureUrls").length());
        Net.until("finished", a::isFinishing);
        assertEquals("submitted", ShadowToast.getTextOfLatestToast());
        // After a successful save the screen hands over to the order list.
        assertEquals(RepairOrderListNActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
