/*
 * Walks the QR-code visitor form through its checks in order: name, then a phone number of the
 * right length, then gender. It verifies that nothing is posted until all three pass. The submit
 * helper idles the main looper before each click so earlier edits and dialogs have settled. Once
 * the form is valid, the posted JSON must carry the visitor fields plus the stored login phone as
 * account and house id H9. The screen then finishes after starting the guest pass.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.belsalin.community.Backend;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Invite a visitor with a QR code; the form is checked, then invite/qrcode is posted and the pass opens. */
@RunWith(RobolectricTestRunner.class)
public class AddQRCodeVisitorActivityTest {
    private Backend server;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("projectId", "P5");
        sp.setValue("resourceId", "H9");
        sp.setValue("loginName", "Ann");
        sp.setValue("loginPhone", "13800000000");
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    /**
     * Idles the main looper first, so pending work from the previous step is done before the
     * click.
     */
    private void submit(AddQRCodeVisitorActivity activity) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.submit_ll).performClick();
    }

    @Test
    public void checksTheFormThenPostsTheInvitationAndOpensThePass() throws Exception {
        server.answers.put("/communitycenter/api/app/community/invite/qrcode",
                "{\"status\":200,\"message\":\"ok\",\"data\":{\"id\":5,\"invitee\":\"Dan\",\"telephone\":\"13900000000\"}}");
        AddQRCodeVisitorActivity activity = Robolectric.buildActivity(AddQRCodeVisitorActivity.class).setup().get();
        submit(activity);
        assertEquals("请输入访客姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.name)).setText("Dan");
        ((EditText) activity.findViewById(R.id.phone_number)).setText("1390000000");
        // A ten-digit number is rejected as a wrong phone number; the eleven-digit one set next
        // passes.
        submit(activity);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone_number)).setText("13900000000");
        submit(activity);
        assertEquals("请选择访客性别", ShadowToast.getTextOfLatestToast());
        // None of the three rejected submits reached the backend.
        assertTrue(server.seen.isEmpty());

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.sex_ll).performClick();
        // Choosing man_tv in the gender dialog is sent as sex 1.
        Backend.inDialog(R.id.man_tv).performClick();
        submit(activity);
        RecordedRequest post = server.request("/communitycenter/api/app/community/invite/qrcode");
        // The bearer header is built from the token set in setUp.
        assertEquals("Bearer tk", post.getHeader("Authorization"));
        JSONObject body = new JSONObject(post.getBody().readUtf8());
        assertEquals("Dan", body.getString("invitee"));
        assertEquals("13900000000", body.getString("telephone"));
        // account is the stored loginPhone, not the visitor's phone.
        assertEquals("13800000000", body.getString("account"));
        assertEquals("H9", body.getString("houseId"));
        assertEquals(1, body.getInt("sex"));
        // Finishing follows the response, so it is awaited first. Only then are the started pass
        // screen and the success toast checked.
        Backend.await(activity::isFinishing);
        Intent pass = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuestPassActivity.class.getName(), pass.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("邀请成功"));
    }
}
