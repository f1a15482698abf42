/*
 * Drives the login screen against a LoopbackServer that answers every request with the same token.
 * It first shows that a malformed phone number and an empty password are rejected on the device,
 * with nothing sent. It then shows that a valid form sends one user_login request, stores the
 * returned token and the phone number in the "userInfo" preferences, and starts GatewayActivity.
 * The server is created inside the test and closed in tearDown.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.peldelia.bean.Config;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.utils.SharedPreferenceHelper;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The stand-alone account login against the interface server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        // Runs after the test and closes the server that the test created for itself.
        server.close();
    }

    @Test
    public void loginChecksTheFormSignsInAndOpensTheGatewayList() throws Exception {
        server = new LoopbackServer().asRemote();
        // Every request gets the same reply carrying token RT-5, whatever its msg_name; the
        // preference check further down waits for exactly this value.
        server.answer = r -> {
            try {
                return LoopbackServer.response(r, "{\"result\":{\"token\":\"RT-5\"}}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        // Config is a shared singleton, so its token is cleared to keep a value left by an earlier
        // test out of this one.
        Config.getInstance().setSzToken(null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Blocks until the singleton client reports connect state 2, so the later login click has
        // a connection to send on.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        EditText phone = activity.findViewById(R.id.phone_number);
        EditText pwd = activity.findViewById(R.id.password);

        // "138 0000" has only seven digits and fails the phone check; the next value has eleven
        // digits and passes, so the empty password is reported instead.
        phone.setText("138 0000");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.phone_num_err), ShadowToast.getTextOfLatestToast());
        phone.setText("138 0000 0000");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.passwd_notnull), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received.isEmpty());

        pwd.setText("secret1");
        activity.findViewById(R.id.btn_login).performClick();
        JSONObject req = server.take("user_login");
        assertEquals("app_auth", req.getString("msg_class"));
        // The spaces typed into the field are stripped before sending: "138 0000 0000" goes out as
        // "13800000000".
        assertEquals("13800000000", req.getString("from"));
        assertEquals("secret1", req.getJSONObject("user").getString("user_pwd"));
        assertEquals("010", req.getJSONObject("user").getString("appId"));
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(activity, "userInfo");
        // The token is written after the reply arrives on another thread, so the test polls for it
        // instead of asserting at once.
        LoopbackServer.await("token stored", () -> "RT-5".equals(sp.getString("remote_token")));
        assertEquals("13800000000", sp.getString("userTel"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GatewayActivity.class.getName(), next.getComponent().getClassName());
    }
}
