/*
 * Loads the merchant fees of the user's shop from three canned routes and checks that the pay
 * request names the shop the lookup returned. The shop lookup answers with one object, G1, and the
 * fee list with one arrear. The pay request is refused, so the test ends at the request.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.app.AlertDialog;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Merchant fees of the user's shop (AQuery, legacy back office). */
@RunWith(RobolectricTestRunner.class)
public class merchantFeeDetailActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void thePaymentNamesTheChosenShop() throws Exception {
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/yiruan/getObjectByPhone.json", "{\"r\":0,\"p\":[{\"fldGuid\":\"G1\",\"objectName\":\"Shop 1\"}]}");
        routes.put("/yiruan/getFeeDetail.json", "{\"r\":0,\"p\":[{\"arrearId\":\"A1\",\"accountName\":\"Rent\",\"fee\":\"10\"}]}");
        routes.put("/yiruan/createPayInfo.json", "{\"r\":1,\"m\":\"x\"}");
        Net.route(server, routes);
        merchantFeeDetailActivity a = Robolectric.buildActivity(merchantFeeDetailActivity.class).setup().get();
        // Taking the fee-detail request shows the screen asked for fees after the shop lookup.
        Net.take(server, "/yiruan/getFeeDetail.json");
        // The submit button's text changing from its default is taken as the sign that the bills
        // are loaded.
        Net.until("bills", () -> !"提交".contentEquals(((android.widget.Button) a.findViewById(R.id.submit)).getText()));
        a.findViewById(R.id.submit).performClick();
        AlertDialog methods = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking item 1 of the payment-method dialog sends the pay request. Its objectId must be
        // the fldGuid of the shop, G1.
        Shadows.shadowOf(methods).clickOnItem(1);
        JSONObject pay = new JSONObject(Net.take(server, "/yiruan/createPayInfo.json").getBody().readUtf8());
        assertEquals("G1", pay.optString("objectId"));
    }
}
