/*
 * Uses a LoopbackServer that acts as the remote side of RemoteNettyClient. It checks that the
 * about screen queries the hardware versions and shows them. It also checks that renaming the
 * gateway sends an alias request and stores the name. Requests arrive as JSON, and the answer
 * function picks a reply by msg_name. Each request is taken from the server to check what was
 * sent.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;
import com.peldelia.activity.doorlock.DoorLockHomeActivityTest;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Gateway settings show the firmware versions and rename the gateway. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Set inside the test, and closed after it even when an assertion fails.
     */
    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static String text(AboutActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void versionsAreShownAndTheAdminRenamesTheGateway() throws Exception {
        server = new LoopbackServer().asRemote();
        // Replies to the two messages this screen sends and returns null for any other one.
        server.answer = r -> {
            try {
                switch (r.optString("msg_name")) {
                    case "hard_ver_query":
                        return LoopbackServer.response(r, "{\"version_info\":[{\"module\":\"gateway\",\"version\":\"2.1.0\"},"
                                + "{\"module\":\"coordinator\",\"version\":\"1.3\",\"channel\":\"0b\",\"mac\":\"00:11:22\"}]}");
                    case "gw_alias_set":
                        return LoopbackServer.response(r, new JSONObject().put("gateway", r.getJSONObject("gateway")).toString());
                    default:
                        return null;
                }
            } catch (Exception e) {
                // The answer function cannot throw checked exceptions, so JSON errors are rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        // Waits, under the label "server connection", until the client's connect state reads 2,
        // before any request is sent.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        // The current SN set here is the "to" address of every request that follows.
        Config.getInstance().setCurrentSn("SN01");
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), "userInfo");
        sp.putInt("isAdmin", 0);
        sp.putString("gatewayName", "Home");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Opening the screen sends hard_ver_query to SN01 with no user action.
        assertEquals("SN01", server.take("hard_ver_query").getString("to"));
        LoopbackServer.await("versions shown", () -> "2.1.0".equals(text(activity, R.id.tv_gateway_version)));
        // The coordinator's channel "0b", read as hexadecimal, is shown as 11 after the channel
        // label.
        assertEquals(activity.getString(R.string.chanel_no) + 11, text(activity, R.id.tv_chanel));
        assertEquals(activity.getString(R.string.mac_address) + "00:11:22", text(activity, R.id.tv_mac));
        // The gateway version is also written to the "userInfo" preferences.
        assertEquals("2.1.0", sp.getString("gatewayVersion"));

        activity.findViewById(R.id.rl_gateway_name).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's text field is found through a helper from another test class, and it is
        // prefilled with the stored name "Home".
        EditText name = DoorLockHomeActivityTest.editText(ask.getWindow().getDecorView());
        assertEquals("Home", name.getText().toString());
        // "A very long name" has 16 characters, over the ten-character limit, so this submit only
        // shows the length toast.
        name.setText("A very long name");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the toast is the latest one before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.toast_gateway_length_cannot_over_ten), ShadowToast.getTextOfLatestToast());
        name.setText("Villa");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server echoes back the gateway object it received, and that reply is what updates
        // the shown name and the saved preference.
        assertEquals("Villa", server.take("gw_alias_set").getJSONObject("gateway").getString("alias"));
        String shown = activity.getString(R.string.gateway_name) + "Villa";
        LoopbackServer.await("new name shown", () -> shown.equals(text(activity, R.id.tv_gateway_name)));
        assertEquals("Villa", sp.getString("gatewayName"));
    }
}
