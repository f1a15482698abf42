/*
 * Checks the change-password screen's local checks and its two server answers, queued in order on
 * one MockWebServer: the first refuses the old password and the second accepts. Empty fields and a
 * five-character new password are refused before any request is sent. The refused request leaves
 * the screen open with the server's message; the accepted one finishes the screen with the success
 * toast.
 */
package com.renvelor.brc.ui.me;

import static org.junit.Assert.*;

import android.widget.EditText;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the account password from the settings (checks, request, server refusal). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void thePasswordIsCheckedThenChanged() throws Exception {
        // The stored token must be sent as field T.
        Net.prefs("token", "T1");
        // Answers are served in queue order: the first click that passes the local checks is
        // refused and the retry is accepted.
        server.enqueue(Net.json("{\"r\":1,\"m\":\"old password wrong\"}"));
        server.enqueue(Net.json("{\"r\":0}"));
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText now = a.findViewById(R.id.now_pwdEdit), next = a.findViewById(R.id.new_pwdEdit);
        now.setText("");
        next.setText("");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(a.getString(R.string.str_shurubuweikong), ShadowToast.getTextOfLatestToast());
        now.setText("oldpass");
        next.setText("12345");
        a.findViewById(R.id.btn_next).performClick();
        // "12345" has five characters, below the six-to-twenty range named in the message.
        assertEquals("密码长度不够，请输入6至20位密码", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt may reach the server.
        assertEquals(0, server.getRequestCount());

        next.setText("newpass1");
        a.findViewById(R.id.btn_next).performClick();
        JSONObject body = new JSONObject(Net.take(server).getBody().readUtf8());
        // The body carries the new password as p and the old one as op.
        assertEquals("newpass1", body.getString("p"));
        assertEquals("oldpass", body.getString("op"));
        assertEquals("T1", body.getString("T"));
        Net.until("refused", () -> "old password wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // The retry reuses the fields unchanged. It must go to /xt/app/modifyPassword.app, and the
        // second queued answer finishes the screen.
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("/xt/app/modifyPassword.app", Net.take(server).getPath());
        Net.until("changed", a::isFinishing);
        assertEquals(a.getString(R.string.change_pwd_success), ShadowToast.getTextOfLatestToast());
    }
}
