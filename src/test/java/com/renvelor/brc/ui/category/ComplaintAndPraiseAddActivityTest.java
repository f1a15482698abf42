/*
 * Fills and submits a praise work order against routed endpoints. Net.prefs stores the login name,
 * phone, contact id and token before the screen starts. serviceType 3 selects the praise title and
 * is sent back as dataType "3". The screen first loads the bound house to fill the address. An
 * empty suggestion is refused with a toast. A filled one is posted with the token at the top level
 * and the form fields under params, and then the screen finishes with RESULT_OK.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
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

/** A praise work order (house lookup, form checks, submission). */
@RunWith(RobolectricTestRunner.class)
public class ComplaintAndPraiseAddActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void praiseIsSentForTheBoundHouse() throws Exception {
        Net.prefs("loginName", "Li", "loginPhone", "13812345678", "contactId", "C4", "token", "T1");
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/mix/api/v1/house/bind/getBindHouseInfo",
                "{\"r\":0,\"data\":[{\"projectId\":\"P1\",\"projectName\":\"Lakeside\",\"resourceName\":\"3-201\"}]}");
        routes.put("/api/requirement/app/save/requirements", "{\"status\":\"1\",\"data\":{\"result\":[{\"bizId\":\"B7\"}]}}");
        Net.route(server, routes);
        Intent in = new Intent().putExtra("serviceType", 3);
        in.setClassName("com.renvelor.brc", ComplaintAndPraiseAddActivity.class.getName());
        ComplaintAndPraiseAddActivity a = Robolectric.buildActivity(ComplaintAndPraiseAddActivity.class, in).setup().get();
        assertEquals("表扬工单填写", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The phone is masked, keeping the first three and last four digits.
        assertEquals("138****5678", ((TextView) a.findViewById(R.id.contact_number)).getText().toString());
        RecordedRequest house = Net.take(server, "/mix/api/v1/house/bind/getBindHouseInfo");
        JSONObject hb = new JSONObject(house.getBody().readUtf8());
        // The house lookup sends the login phone as loginName, not the stored login name.
        assertEquals("13812345678", hb.getString("loginName"));
        assertNotEquals("C4", hb.getString("contactid"));
        TextView address = a.findViewById(R.id.address);
        // The address is projectName and resourceName joined by a space, filled once the house
        // reply is handled.
        Net.until("address", () -> address.getText().toString().equals("Lakeside 3-201"));

        ((EditText) a.findViewById(R.id.suggest)).setText("");
        a.findViewById(R.id.submit).performClick();
        // An empty suggestion stops submission with this toast.
        assertEquals("意见内容为空", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.suggest)).setText("great guard");
        a.findViewById(R.id.submit).performClick();
        RecordedRequest r = Net.take(server, "/api/requirement/app/save/requirements");
        JSONObject body = new JSONObject(r.getBody().readUtf8());
        assertEquals("T1", body.getString("token"));
        JSONObject p = body.getJSONObject("params");
        assertEquals("great guard", p.getString("content"));
        // projectId comes from the bound-house reply and contactId from the stored preferences.
        assertEquals("P1", p.getString("projectId"));
        assertEquals("3", p.getString("dataType"));
        assertEquals("C4", p.getString("contactId"));
        Net.until("finished", a::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
    }
}
