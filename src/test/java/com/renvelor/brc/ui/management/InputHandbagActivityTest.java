/*
 * Follows the bag prepayment screen from the house list to checkout. The house marked defRes 0 is
 * chosen and its project is checked for pay support, which enables the pay button. A valid amount
 * and a charge type must both be set before an order is created. The order reply opens
 * PaymentActivity with the amount, the chosen house and fixed type values.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.PropertyHouseList;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Prepaying the move-in bag service for the default house (form checks, order, checkout). */
@RunWith(RobolectricTestRunner.class)
public class InputHandbagActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void aBagPrepaymentIsOrderedForTheDefaultHouse() throws Exception {
        Net.prefs("contactId", "C4", "loginPhone", "13800000000");
        Map<String, String> routes = new LinkedHashMap<>();
        // The test expects the second house, whose defRes is 0, to be chosen. Its address is shown
        // as project name plus resource name with no separator, giving "Lakeside3-201".
        routes.put("/mix/api/v1/house/bind/getBindHouseInfo", "{\"r\":\"0\",\"data\":["
                + "{\"projectId\":\"P1\",\"resourceId\":\"R1\",\"projectName\":\"Old\",\"resourceName\":\"1-1\",\"defRes\":\"1\"},"
                + "{\"projectId\":\"P2\",\"resourceId\":\"R2\",\"projectName\":\"Lakeside\",\"resourceName\":\"3-201\",\"defRes\":\"0\"}]}");
        // The pay check puts the chosen house's projectId in its path. Here a status of 0 is what
        // lets the pay button become enabled.
        routes.put("/pay/project/P2", "{\"status\":\"0\"}");
        routes.put("/v1/api/createOrder", "{\"r\":\"0\",\"data\":{}}");
        Net.route(server, routes);
        InputHandbagActivity a = Robolectric.buildActivity(InputHandbagActivity.class).setup().get();
        Net.take(server, "/mix/api/v1/house/bind/getBindHouseInfo");
        Net.take(server, "/pay/project/P2");
        Net.until("pay enabled", () -> a.findViewById(R.id.prestore_btn).isEnabled());
        assertEquals("Lakeside3-201", ((TextView) a.findViewById(R.id.house_address)).getText().toString());

        EditText amount = a.findViewById(R.id.prestore_edt);
        // An amount of 0 is rejected with a toast before the type is checked. With 50 the amount
        // passes, and the missing type is reported instead.
        amount.setText("0");
        a.findViewById(R.id.prestore_btn).performClick();
        assertEquals("充值金额错误", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        a.findViewById(R.id.prestore_btn).performClick();
        assertEquals("充值类型为空", ShadowToast.getTextOfLatestToast());

        // btn_dj selects the charge type, and only then does submit create an order.
        a.findViewById(R.id.btn_dj).performClick();
        a.findViewById(R.id.prestore_btn).performClick();
        // The order body carries the chosen house's ids and the typed amount as payMoney in the
        // first balanceMap entry.
        JSONObject body = new JSONObject(Net.take(server, "/v1/api/createOrder").getBody().readUtf8());
        assertEquals("P2", body.getString("projectId"));
        assertEquals("R2", body.getString("resourceId"));
        assertEquals("50", body.getJSONArray("balanceMap").getJSONObject(0).getString("payMoney"));
        Net.until("checkout", () -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // PaymentActivity gets type 3, lingbaoType "3" and the lianhua flag, along with the amount
        // as the typed string and the chosen house.
        assertEquals(3, pay.getIntExtra("type", 0));
        assertEquals("3", pay.getStringExtra("lingbaoType"));
        assertEquals("50", pay.getStringExtra("payMoney"));
        assertEquals("R2", ((PropertyHouseList) pay.getSerializableExtra("currentHouse")).resourceId);
        assertTrue(pay.getBooleanExtra("lianhua", false));
    }
}
