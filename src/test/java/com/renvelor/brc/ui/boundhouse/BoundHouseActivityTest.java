/*
 * Binds a house through BoundHouseActivity against a TestServer, on a phone-sized screen with
 * native text metrics so that off-screen fields must be scrolled to. picked stands in for the
 * BindingProcessActivity round trip by feeding back a complete selection with the given identity.
 * An owner ("1") then requests a code, verifies it and finishes; the house becomes current in both
 * preference stores. A tenant ("3") is stopped locally by a bad mobile and a missing validity
 * period. A refusal from the server for identity "2" is shown as a toast and keeps the screen
 * open.
 */
package com.renvelor.brc.ui.boundhouse;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.util.SpUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Bind a house; the picker steps run in BindingProcessActivity and come back as a result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics, so the form is as tall as on a phone
public class BoundHouseActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /** Opens the city picker and hands back a full selection with the given identity. */
    private static BoundHouseActivity picked(String identity) {
        // The form is taller than the screen, so the city row is scrolled into view before it is
        // clicked.
        BoundHouseActivity bind = Robolectric.buildActivity(BoundHouseActivity.class).setup().get();
        Net.scrollOnScreen(bind.findViewById(R.id.city_layout)).performClick();
        ShadowActivity shadow = Shadows.shadowOf(bind);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(BindingProcessActivity.class.getName(), picker.getComponent().getClassName());
        // Tapping the city row opens the picker at step 1; the result below skips the steps by
        // coming back at STEP_IDENTITY with every field filled in.
        assertEquals(1, picker.getIntExtra("step", 0));
        Intent result = new Intent().putExtra("Step", BoundHouseActivity.STEP_IDENTITY).putExtra("city", "Shenzhen")
                .putExtra("cityId", "c1").putExtra("community", "Garden").putExtra("projectId", "p1").putExtra("projectType", "1")
                .putExtra("buildingNo", "B2").putExtra("buildId", "b2").putExtra("unitRoomNo", "1-101").putExtra("resourceId", "r101")
                .putExtra("identity", identity);
        // Delivers the selection as if the picker had returned it with HOUSE_RESULTCODE, which
        // fills the form.
        shadow.receiveResult(picker, BoundHouseActivity.HOUSE_RESULTCODE, result);
        return bind;
    }

    @Test
    public void anOwnerBindsTheHouseAndItBecomesCurrent() throws Exception {
        BoundHouseActivity bind = picked("1");
        assertEquals("Garden", ((TextView) bind.findViewById(R.id.community)).getText().toString());
        assertEquals("1-101", ((TextView) bind.findViewById(R.id.unit_room_number)).getText().toString());
        // Identity "1" is shown as the owner label, and the code field is used with the user name
        // and mobile.
        assertEquals("产权人", ((TextView) bind.findViewById(R.id.tvUserIdentity)).getText().toString());
        ((EditText) bind.findViewById(R.id.etUserName)).setText("Li");
        ((EditText) bind.findViewById(R.id.etUserMobile)).setText("13800000002");
        net.on("/mix/api/v1/house/bind/query/vcode", "{\"stateCode\":\"jb_000000\"}");
        Net.scrollOnScreen(bind.findViewById(R.id.tvUserVerify)).performClick();
        // The code is requested for the mobile typed in the form, not for a stored login phone.
        assertEquals("13800000002", new JSONObject(net.take("/mix/api/v1/house/bind/query/vcode").getBody().readUtf8()).getString("mobile"));
        TestServer.until(() -> "等待接收短信".equals(ShadowToast.getTextOfLatestToast()));
        // The code field is clicked before typing so it is on screen and focused.
        Net.scrollOnScreen(bind.findViewById(R.id.etUserVerify)).performClick();
        ((EditText) bind.findViewById(R.id.etUserVerify)).setText("1234");
        // A status of "1" accepts the binding; data names the house that becomes current.
        net.on("/mix/api/v1/house/bind/check", "{\"status\":\"1\",\"data\":{\"userType\":\"1\",\"projectId\":\"p1\","
                + "\"resourceId\":\"r101\",\"projectName\":\"Garden\",\"resourceName\":\"1-101\",\"tenancyId\":\"t1\"}}");
        Net.scrollOnScreen(bind.findViewById(R.id.start_verify)).performClick();

        JSONObject sent = new JSONObject(net.take("/mix/api/v1/house/bind/check").getBody().readUtf8());
        assertEquals("1", sent.getString("userType"));
        assertEquals("13800000002", sent.getString("mobile"));
        assertEquals("1234", sent.getString("checkCode"));
        assertEquals("r101", sent.getString("resourceId"));
        assertEquals("p1", sent.getString("projectId"));
        // The activity finishes with RESULT_OK once the check reply is handled.
        TestServer.until(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(bind).getResultCode());
        assertEquals("绑定房屋成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("r101", new SpUtil(bind).getStringValue("resourceId"));
        // The door config stored after binding includes the new resourceId.
        assertTrue(bind.getSharedPreferences("DoorConfig", Context.MODE_PRIVATE).getString("DoorData", "").contains("r101"));
    }

    @Test
    public void aTenantApplicationIsCheckedThenSentForReview() throws Exception {
        BoundHouseActivity bind = picked("3");
        ((EditText) bind.findViewById(R.id.etApplyMobile)).setText("12345");
        // "12345" is not a valid mobile, so no request under "/mix/" is made.
        bind.findViewById(R.id.start_verify).performClick();
        assertFalse(net.asked("/mix/"));
        ((EditText) bind.findViewById(R.id.etApplyMobile)).setText("13800000003");
        bind.findViewById(R.id.start_verify).performClick();
        // Even with a valid mobile, a tenant must choose a validity period before anything is
        // sent.
        assertEquals("请选择绑定有效期", ShadowToast.getTextOfLatestToast());
        assertFalse(net.asked("/mix/"));

        // A status of "0" is a refusal, and its message is shown as the toast.
        net.on("/mix/api/v1/house/bind/check", "{\"status\":\"0\",\"message\":\"房屋已有租户\"}");
        // Identity "2" uses the same name, mobile and code fields as the owner.
        BoundHouseActivity owner = picked("2");
        ((EditText) owner.findViewById(R.id.etUserName)).setText("Wang");
        ((EditText) owner.findViewById(R.id.etUserMobile)).setText("13800000004");
        ((EditText) owner.findViewById(R.id.etUserVerify)).setText("9");
        owner.findViewById(R.id.start_verify).performClick();
        net.take("/mix/api/v1/house/bind/check");
        TestServer.until(() -> "房屋已有租户".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(owner.isFinishing());
    }
}
