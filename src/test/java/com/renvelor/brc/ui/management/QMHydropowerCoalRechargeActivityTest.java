/*
 * Walks the utility top-up screen through a city choice, picking electricity, querying a bill by
 * account number and paying it, using canned routes on a MockWebServer. The order request is then
 * checked for the bill type sent for electricity.
 */
package com.renvelor.brc.ui.management;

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
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Gas, electricity and water top-up. */
@RunWith(RobolectricTestRunner.class)
public class QMHydropowerCoalRechargeActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void anElectricityBillIsOrderedAsElectricity() throws Exception {
        String units = "[{\"unitName\":\"Grid\",\"itemId\":\"I1\"}]";
        Map<String, String> routes = new LinkedHashMap<>();
        // queryItem answers with one unit, I1. getAccountInfo answers with one bill of amount 30.
        // createBill is refused, so the test ends at the request.
        routes.put("/api/qianmi/waterCoal/queryItem", "{\"r\":\"0\",\"data\":" + units + "}");
        routes.put("/api/qianmi/waterCoal/getAccountInfo", "{\"r\":\"0\",\"data\":{\"status\":\"1\",\"waterCoalBill\":"
                + "[{\"customerName\":\"Li\",\"payAmount\":\"30\",\"balance\":\"0\",\"contractNo\":\"C1\"}]}}");
        routes.put("/api/qianmi/waterCoal/createBill", "{\"r\":\"1\",\"m\":\"x\"}");
        Net.route(server, routes);
        QMHydropowerCoalRechargeActivity a = Robolectric.buildActivity(QMHydropowerCoalRechargeActivity.class).setup().get();
        // The city picker's result is fed straight into onActivityResult with request code 1, and
        // the units string is passed as data.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("city", "Chengdu").putExtra("data", units));
        // Picking electricity sends the unit query. That request is taken before the account
        // number is entered.
        a.findViewById(R.id.electric_cost).performClick();
        Net.take(server, "/api/qianmi/waterCoal/queryItem");
        ((EditText) a.findViewById(R.id.account_number)).setText("123");
        a.findViewById(R.id.query_bill).performClick();
        Net.until("bill", () -> ((TextView) a.findViewById(R.id.user)).getText().toString().equals("Li"));
        a.findViewById(R.id.payment).performClick();
        JSONObject order = new JSONObject(Net.take(server, "/api/qianmi/waterCoal/createBill").getBody().readUtf8());
        // 30 is the billType that must be sent for electricity.
        assertEquals(30, order.getInt("billType"));
    }
}
