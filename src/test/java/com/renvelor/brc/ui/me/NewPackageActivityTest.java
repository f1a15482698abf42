/*
 * Drives the parcel-editing screen with Robolectric against a mock server, which is started fresh
 * for each test and stopped after it. A stored SendPackage is passed in the intent, and the screen
 * must show its region. It must reject a short recipient number and an empty sender number without
 * sending any request. It then sends an edit whose params keep the order code, city, courier and
 * cargo type from the passed parcel, while carrying the new phone and the stored contact id.
 */
package com.renvelor.brc.ui.me;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import com.google.gson.Gson;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.SendPackage;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules of editing a parcel to send (form checks, the edit request keeping the stored address and courier). */
@RunWith(RobolectricTestRunner.class)
public class NewPackageActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void aSentParcelIsCheckedAndEdited() throws Exception {
        // The contactId C4 seeded here is the value the edit request must carry as userId further
        // down, so the two values are tied.
        Net.prefs("contactId", "C4", "loginPhone", "13800000000");
        Net.route(server, java.util.Map.of("/api/Send/edit", "{\"code\":\"0\"}"));
        // Gson builds the parcel as the screen would receive it. Only receiverMobile is changed
        // later, so every other asserted field must come through unchanged from here.
        SendPackage p = new Gson().fromJson("{\"orderCode\":\"S77\",\"receiverName\":\"Zhao\",\"receiverMobile\":\"13911112222\","
                + "\"receiverProvince\":\"Sichuan\",\"receiverCity\":\"Chengdu\",\"receiverExpArea\":\"Wuhou\",\"receiverAddress\":\"1 Road\","
                + "\"shipperCode\":\"SF\",\"shipperName\":\"SF Express\",\"cargoType\":\"Documents\",\"senderName\":\"Li\","
                + "\"senderMobile\":\"13800000000\",\"senderAddress\":\"Lakeside 3-201\"}", SendPackage.class);
        Intent in = new Intent().putExtra("package", p);
        in.setClassName("com.renvelor.brc", NewPackageActivity.class.getName());
        NewPackageActivity a = Robolectric.buildActivity(NewPackageActivity.class, in).setup().get();
        // The three region fields are expected to be joined with single spaces into one visible
        // text.
        assertTrue(Net.shows(a.getWindow().getDecorView(), "Sichuan Chengdu Wuhou"));
        EditText phone = a.findViewById(R.id.et_recipients_phone), sender = a.findViewById(R.id.et_consignor_phone);

        // Seven digits is too short, so this submit stops at the recipient-phone toast.
        phone.setText("1391111");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("收件人电话错误", ShadowToast.getTextOfLatestToast());
        phone.setText("13911113333");
        sender.setText("");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入发件人电话", ShadowToast.getTextOfLatestToast());
        // Both failed submits are checked before any network call is made; a request count above
        // zero would mean a bad form got through to the server.
        assertEquals(0, server.getRequestCount());

        sender.setText("13800000000");
        a.findViewById(R.id.btn_submit).performClick();
        // The edit request's JSON body wraps its fields in a params object, so the checks read
        // from that object.
        JSONObject q = new JSONObject(Net.take(server, "/api/Send/edit").getBody().readUtf8()).getJSONObject("params");
        assertEquals("S77", q.getString("orderCode"));
        assertEquals("13911113333", q.getString("receiverMobile"));
        assertEquals("Chengdu", q.getString("receiverCity"));
        assertEquals("SF", q.getString("shipperCode"));
        assertEquals("Documents", q.getString("cargoType"));
        assertEquals("C4", q.getString("userId"));
        // The screen finishes only after the edit reply with code "0" is handled, so the test
        // waits for that instead of asserting at once.
        Net.until("saved", a::isFinishing);
    }
}
