/*
 * Exercises logout from the settings screen under a fixed 360x640dp xxhdpi configuration, so
 * scrolling and on-screen checks work against a known layout. The stored login state is seeded,
 * and the quit row opens a confirm dialog. Its left button leaves the user logged in. Its right
 * button sends userLogout with the stored phone and contact id, blanks the token, contact and
 * project entries of the "Token" preferences, and finishes the screen.
 */
package com.renvelor.brc.ui.me;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.util.AppUtils;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Logging out from the settings (asks first, tells the server, forgets the account, closes). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void logoutForgetsTheAccount() throws Exception {
        Net.prefs("token", "T1", "userType", "1", "loginPhone", "13800000000", "contactId", "C4", "projectId", "P1");
        // visible() attaches the window, so views get laid out and can be scrolled to and checked
        // for being on screen.
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        // The last control scrolls wholly into view, the toggles' words above them.
        View vibrator = a.findViewById(R.id.tb_notification_vibrator);
        Net.scrollOnScreen(vibrator);
        assertTrue(Net.shows(a.getWindow().getDecorView(), "消息提示音") && Net.shows(a.getWindow().getDecorView(), "消息振动"));
        View quit = a.findViewById(R.id.layout_quit_app);
        Net.scrollOnScreen(quit);
        quit.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Net.shows(d.getWindow().getDecorView(), "是否退出登录？"));
        // The left button cancels, so the account must still count as logged in.
        d.findViewById(R.id.left_button).performClick();
        assertTrue(AppUtils.isLogin(a));

        quit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        RecordedRequest r = Net.take(server, "/api/customer/userLogout");
        JSONObject p = new JSONObject(r.getBody().readUtf8()).getJSONObject("params");
        assertEquals("13800000000", p.getString("loginName"));
        assertEquals("C4", p.getString("contactId"));
        // The values are expected as empty strings rather than removed keys; a removed key would
        // return the null default here and fail the equality.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("Token", Context.MODE_PRIVATE);
        assertEquals("", sp.getString("token", null));
        assertEquals("", sp.getString("contactId", null));
        assertEquals("", sp.getString("projectId", null));
        assertFalse(AppUtils.isLogin(a));
        // Finishing is awaited because it follows the logout reply rather than the click.
        Net.until("closed", a::isFinishing);
    }
}
