/*
 * Walks through inviting a courier from the visitor home screen. The first submit, without the
 * agreement box ticked, is refused with a toast. After ticking the box, the confirm dialog's send
 * button posts the invitation to the start path and sends an SMS request to "/api.php". The test
 * then waits until the invitation info screen is started.
 */
package com.galsatix.jiabaoproject.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.belsalin.community.Backend;
import com.renvelor.brc.R;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Invite a courier — agreement required, the invitation is started on the visitor platform and the guest gets an SMS. */
@RunWith(RobolectricTestRunner.class)
public class InviteGuestFragmentActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void invitesACourierAndTextsHim() throws Exception {
        // The start answer echoes the visitor's name and phone in dataItems.
        server.answers.put("/jcp/visitors/invite/start", "{\"resultCode\":\"0\",\"dataItems\":[{\"attributes\":{\"visitorName\":\"Kim\",\"visitorTel\":\"13900000000\"}}]}");
        server.answers.put("/api.php", "{\"code\":0}");
        GuestMainActivity main = Robolectric.buildActivity(GuestMainActivity.class).setup().get();
        main.findViewById(R.id.llayout_express).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The courier row opens the invite screen with the int extra "type" set to 1. The -1
        // default only shows up if the extra is missing.
        assertEquals(1, open.getIntExtra("type", -1));
        InviteGuestFragmentActivity invite = Robolectric.buildActivity(InviteGuestFragmentActivity.class, open).setup().get();
        ((EditText) invite.findViewById(R.id.etx_name)).setText("Kim");
        ((EditText) invite.findViewById(R.id.etx_phone)).setText("13900000000");
        invite.findViewById(R.id.btn_submit).performClick();
        // The agreement toast is expected before any request is sent.
        assertEquals("请查询并遵循《用户使用协议》条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) invite.findViewById(R.id.checkbox_clause)).setChecked(true);
        invite.findViewById(R.id.btn_submit).performClick();
        // Clicks the tvSend view in the dialog the second submit opened. Without this, no network
        // request is made.
        Backend.inDialog(R.id.tvSend).performClick();

        JSONObject start = new JSONObject(server.request("/jcp/visitors/invite/start").getBody().readUtf8());
        assertEquals("3c.visitor.invite", start.getString("serviceId"));
        // Uses the whole body as the failure message so a mismatch prints what was sent.
        assertTrue(start.toString(), start.toString().contains("13900000000"));
        RecordedRequest sms = server.request("/api.php");
        // The SMS request carries its template in the TemplateCode query parameter.
        assertEquals("SMS_1955", sms.getRequestUrl().queryParameter("TemplateCode"));
        // Peeking leaves the started intent in place. The loop retries until the started activity
        // is InviteGuestInfoActivity, because that start follows the asynchronous replies.
        Backend.await(() -> { Intent next = shadowOf(invite).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(InviteGuestInfoActivity.class.getName()); });
        ShadowLooper.idleMainLooper();
    }
}
