/*
 * Checks the phone top-up screen: digit grouping in the number field, the operator lookup sent for
 * a full number, the price quote requested when an amount is picked, and the checks that block
 * payment. The first test starts from a phone number saved at login. The second test types numbers
 * itself and has both server calls refused.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone top-up (number formatting, operator lookup, price quote, pay checks). */
@RunWith(RobolectricTestRunner.class)
public class QMPhoneRechargeActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void storedPhoneIsLookedUpAndAnAmountIsQuoted() throws Exception {
        // The screen prefills the number from loginPhone in the Token preferences. commit() writes
        // it synchronously, before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Token", Context.MODE_PRIVATE).edit()
                .putString("loginPhone", "13812345678").commit();
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/api/qianmi/area/vendor/mobileInfo", "{\"r\":\"0\",\"data\":{\"province\":\"SC\",\"city\":\"CD\",\"sp\":\"CMCC\"}}");
        routes.put("/api/qianmi/mobile/queryItem", "{\"r\":\"0\",\"data\":{\"advicePrice\":\"49.80\",\"rechargeAmount\":\"50\",\"itemId\":\"I5\"}}");
        Net.route(server, routes);
        QMPhoneRechargeActivity a = Robolectric.buildActivity(QMPhoneRechargeActivity.class).setup().get();
        // The 11 digits are shown grouped 3-4-4 with spaces. The lookup body below must carry them
        // without spaces.
        assertEquals("138 1234 5678", ((EditText) a.findViewById(R.id.phone_number)).getText().toString());
        RecordedRequest r = Net.take(server, "/api/qianmi/area/vendor/mobileInfo");
        assertEquals("13812345678", new JSONObject(r.getBody().readUtf8()).getString("mobileNo"));
        TextView location = a.findViewById(R.id.phone_location);
        // The location label joins province and city with no space, then adds the operator after
        // one space.
        Net.until("location", () -> location.getText().toString().equals("SCCD CMCC"));

        // Paying before any amount is picked must only show the choose-an-amount toast.
        a.findViewById(R.id.payment).performClick();
        assertEquals("请选择充值金额！", ShadowToast.getTextOfLatestToast());

        // Picking the 50 button sends rechargeAmount 50 with the bare number. The answer's
        // advicePrice 49.80 must be shown as ￥49.80.
        a.findViewById(R.id.rb50).performClick();
        r = Net.take(server, "/api/qianmi/mobile/queryItem");
        JSONObject q = new JSONObject(r.getBody().readUtf8());
        assertEquals(50, q.getInt("rechargeAmount"));
        assertEquals("13812345678", q.getString("mobileNo"));
        TextView amount = a.findViewById(R.id.payAmount);
        Net.until("quote", () -> amount.getText().toString().equals("￥49.80"));
    }

    @Test
    public void aRejectedQuoteOrAShortNumberBlocksPaying() throws Exception {
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/api/qianmi/area/vendor/mobileInfo", "{\"r\":\"1\",\"m\":\"unknown number\"}");
        routes.put("/api/qianmi/mobile/queryItem", "{\"r\":\"1\",\"m\":\"sold out\"}");
        Net.route(server, routes);
        QMPhoneRechargeActivity a = Robolectric.buildActivity(QMPhoneRechargeActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.phone_number);
        // Seven digits are too short, so paying shows the owner-phone error string.
        phone.setText("1391111");
        a.findViewById(R.id.payment).performClick();
        assertEquals(a.getString(R.string.err_owner_tel_tip), ShadowToast.getTextOfLatestToast());
        // A full 11-digit number is regrouped 3-4-4 and looked up. The lookup's refusal message
        // "unknown number" must be toasted.
        phone.setText("13911112222");
        assertEquals("139 1111 2222", phone.getText().toString());
        Net.until("lookup refused", () -> Net.toasted("unknown number"));
        // A refused quote is toasted and the amount button is unchecked again. Paying then falls
        // back to the choose-an-amount toast.
        a.findViewById(R.id.rb100).performClick();
        Net.until("quote refused", () -> Net.toasted("sold out"));
        assertFalse(((android.widget.RadioButton) a.findViewById(R.id.rb100)).isChecked());
        a.findViewById(R.id.payment).performClick();
        assertEquals("请选择充值金额！", ShadowToast.getTextOfLatestToast());
    }
}
