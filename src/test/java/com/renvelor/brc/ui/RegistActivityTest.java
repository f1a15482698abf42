/*
 * Drives RegistActivity in its two modes, selected by the TYPE_KEY extra, against a TestServer.
 * Registration sends a code request, checks the password length and agreement box, then posts the
 * registration. On success it opens WelcomeActivity with the new contactId and requests a balance
 * account for that id. Password reset posts the phone, code and new password, and finishes with a
 * success toast.
 */
package com.renvelor.brc.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Register with an SMS code, and reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    private static void type(RegistActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registeringNeedsTheAgreementThenOpensTheWelcome() throws Exception {
        // REGIST_CODE selects registration; FIND_PWD below selects password reset on the same
        // screen.
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class, new Intent().putExtra(LoginActivity.TYPE_KEY, LoginActivity.REGIST_CODE)).setup().get();
        type(reg, R.id.regist_phone, "13800000005");
        net.on("/api/query/vcode", "{\"status\":\"1\"}");
        reg.findViewById(R.id.btn_verifyCode).performClick();
        JSONObject vcode = new JSONObject(net.take("/api/query/vcode").getBody().readUtf8()).getJSONObject("params");
        assertEquals("13800000005", vcode.getString("mobile"));
        // Registration asks for a code with verifyType "0".
        assertEquals("0", vcode.getString("verifyType"));

        type(reg, R.id.regist_verify_code, "6543");
        // Five characters are refused as too short; six are accepted.
        type(reg, R.id.pwdEdit, "abc12");
        reg.findViewById(R.id.btn_next).performClick();
        assertEquals(reg.getString(R.string.short_password), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.pwdEdit, "abc123");
        ((CheckBox) reg.findViewById(R.id.cb_agreement)).setChecked(false);
        reg.findViewById(R.id.btn_next).performClick();
        assertEquals(reg.getString(R.string.agree_agreement), ShadowToast.getTextOfLatestToast());
        assertFalse(net.asked("/api/save/registerNew"));

        ((CheckBox) reg.findViewById(R.id.cb_agreement)).setChecked(true);
        // A status of "1" means success, and the new contactId is read from data.
        net.on("/api/save/registerNew", "{\"status\":\"1\",\"data\":{\"contactId\":\"c-new\"}}");
        reg.findViewById(R.id.btn_next).performClick();
        JSONObject sent = new JSONObject(net.take("/api/save/registerNew").getBody().readUtf8()).getJSONObject("params");
        assertEquals("6543", sent.getString("vCode"));
        // The password is not sent as typed.
        assertNotEquals("abc123", sent.getString("password"));
        TestServer.until(() -> Shadows.shadowOf(reg).peekNextStartedActivity() != null);
        Intent welcome = Shadows.shadowOf(reg).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("c-new", welcome.getStringExtra("contactId"));
        // After registering, a balance account is requested for the new contactId.
        assertEquals("c-new", new JSONObject(net.take("/bean/api/v1/ubalanceAccounts").getBody().readUtf8()).getString("userId"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCode() throws Exception {
        // No code request is made first; the reset posts the typed code directly.
        RegistActivity reset = Robolectric.buildActivity(RegistActivity.class, new Intent().putExtra(LoginActivity.TYPE_KEY, LoginActivity.FIND_PWD)).setup().get();
        type(reset, R.id.regist_phone, "13800000006");
        type(reset, R.id.regist_verify_code, "1111");
        type(reset, R.id.pwdEdit, "newpass1");
        net.on("/api/modify/password", "{\"status\":\"1\"}");
        reset.findViewById(R.id.btn_next).performClick();
        JSONObject sent = new JSONObject(net.take("/api/modify/password").getBody().readUtf8()).getJSONObject("params");
        assertEquals("13800000006", sent.getString("loginName"));
        assertEquals("1111", sent.getString("verifyCode"));
        // The activity finishes once the reset reply is handled, and only then is the success
        // toast checked.
        TestServer.until(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
    }
}
