/*
 * Opens JiadouPWDActivity with status 2 against a MockWebServer routed by path. Requesting a code
 * must call the SMS endpoint for the stored phone and user. The next button then checks, in order:
 * a non-empty code, a six-digit password, a non-empty ID card, and an ID card the activity
 * accepts. Only a valid form posts the password request, after which the activity finishes with
 * RESULT_OK.
 */
package com.renvelor.brc.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/** Activating the Jiadou wallet with a pay password (SMS code, password and ID card rules). */
@RunWith(RobolectricTestRunner.class)
public class JiadouPWDActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void activationChecksTheFormThenSetsThePassword() throws Exception {
        // The phone field and the request's userId come from these stored values, loginPhone and
        // contactId.
        Net.prefs("loginPhone", "13800000000", "contactId", "C4");
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/bean/api/v1/sms/one", "{\"status\":\"0\"}");
        routes.put("/bean/api/v1/ubalanceAccounts/sms/pwd", "{\"status\":\"0\"}");
        Net.route(server, routes);
        // The status extra of 2 shows up later as the request body's "input" value and as type=2
        // in the SMS query.
        Intent in = new Intent().putExtra("status", 2);
        in.setClassName("com.renvelor.brc", JiadouPWDActivity.class.getName());
        JiadouPWDActivity a = Robolectric.buildActivity(JiadouPWDActivity.class, in).setup().get();
        assertEquals("13800000000", ((EditText) a.findViewById(R.id.regist_phone)).getText().toString());

        a.findViewById(R.id.btn_verifyCode).performClick();
        assertEquals("/bean/api/v1/sms/one?userId=C4&phone=13800000000&type=2", Net.take(server).getPath());
        // The SMS reply is handled asynchronously; its toast tells that the code request has
        // finished.
        Net.until("code sent", () -> a.getString(R.string.str_dengdaijieshouduanxin).equals(ShadowToast.getTextOfLatestToast()));

        EditText code = a.findViewById(R.id.regist_verify_code), pwd = a.findViewById(R.id.pwdEdit), card = a.findViewById(R.id.et_card_id);
        code.setText("");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("4321");
        pwd.setText("12345");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入6位数密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("123456");
        card.setText("");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("请输身份证号", ShadowToast.getTextOfLatestToast());
        // The activity refuses this card number: no success toast appears and the request count
        // stays at 1, the SMS call only.
        card.setText("110105194912310021");
        a.findViewById(R.id.btn_next).performClick();
        assertNotEquals("YES", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());

        // The same number ending in X passes, so the password request is finally sent.
        card.setText("11010519491231002X");
        a.findViewById(R.id.btn_next).performClick();
        JSONObject body = new JSONObject(Net.take(server, "/bean/api/v1/ubalanceAccounts/sms/pwd").getBody().readUtf8());
        assertEquals("C4", body.getString("userId"));
        assertEquals("4321", body.getString("securityCode"));
        assertEquals("123456", body.getString("payPassword"));
        assertEquals("11010519491231002X", body.getString("identityCard"));
        assertEquals("2", body.getString("input"));
        Net.until("activated", a::isFinishing);
        assertEquals("账号激活成功.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
    }
}
