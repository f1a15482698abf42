/*
 * Exercises the gateway binding screen against a loopback remote server that answers the home-list
 * request. The screen opens with a GatewayInfo extra and lists homes from the jb_app_residlist
 * answer. On a confirmed pick it sends jb_app_gwbind. The test also registers itself on the
 * default EventBus to catch the String event the screen posts on success, and tearDown unregisters
 * it before closing the server.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.utils.SharedPreferenceHelper;
import com.renvelor.brc.R;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Bind a found gateway to one of the user's community homes. */
@RunWith(RobolectricTestRunner.class)
public class BindRoomActivityTest {

    private LoopbackServer server;
    /**
     * Collects every String posted on the default EventBus while this test is registered.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String s) {
        events.add(s);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Test
    public void pickingAHomeBindsTheGatewayToIt() throws Exception {
        server = new LoopbackServer().asRemote();
        // Only jb_app_residlist gets a scripted result, with two homes; for every other message
        // name the lambda returns null. JSON exceptions are wrapped because the lambda cannot
        // throw checked exceptions.
        server.answer = r -> {
            try {
                if ("jb_app_residlist".equals(r.optString("msg_name"))) {
                    return LoopbackServer.response(r, "{\"result\":[{\"proj_id\":\"P1\",\"proj_name\":\"Garden Court\","
                            + "\"res_id\":\"R1\",\"res_name\":\"3-201\"},{\"proj_id\":\"P2\",\"proj_name\":\"Lake View\","
                            + "\"res_id\":\"R2\",\"res_name\":\"1-101\"}]}");
                }
                return null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        // Registered before the screen starts, so the success event posted after the bind is not
        // missed.
        EventBus.getDefault().register(this);
        // The screen reads the token and contact id from the userInfo preferences. The test
        // expects them copied into the list request's token and param.contactId.
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), "userInfo");
        sp.putString("userTel", "13800000000");
        sp.putString("remote_token", "RT-1");
        sp.putString("contactId", "C-7");
        GatewayInfo found = new GatewayInfo();
        found.setSn("SN-NEW");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BindRoomActivity.class).putExtra("gateway", found);
        BindRoomActivity activity = Robolectric.buildActivity(BindRoomActivity.class, start).setup().get();

        JSONObject list = server.take("jb_app_residlist");
        assertEquals("RT-1", list.getString("token"));
        assertEquals("C-7", list.getJSONObject("param").getString("contactId"));
        ListView rooms = activity.findViewById(R.id.lv_room_list);
        // Awaited because the list fills only after the server's answer comes back.
        LoopbackServer.await("homes listed", () -> rooms.getAdapter().getCount() == 2);

        // Position 1 is the second home, so the bind must carry P2 and 1-101. The click only opens
        // a confirm dialog; nothing is sent until its positive button is pressed.
        rooms.performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JSONObject bind = server.take("jb_app_gwbind");
        JSONObject param = bind.getJSONObject("param");
        assertEquals("SN-NEW", param.getString("sn"));
        assertEquals("P2", param.getString("proj_id"));
        assertEquals("1-101", param.getString("res_name"));
        // After the bind, the screen is expected to finish, show the success toast and post
        // "bindSuccess" on the bus.
        LoopbackServer.await("screen closed", activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.contains("bindSuccess"));
    }
}
