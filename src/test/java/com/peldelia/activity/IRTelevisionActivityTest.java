/*
 * Drives IRTelevisionActivity against a LoopbackServer that answers device_cmd_query for device 21
 * with two learned keys, at indexes 2 and 10. Once the keys are bound to their buttons, a button
 * with no learned key must only show a toast and send nothing. A learned button must send
 * device_control carrying that key's name and index.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import com.peldelia.bean.Config;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The IR TV remote loads the learned keys and sends a learned key; an unlearned key is refused. */
@RunWith(RobolectricTestRunner.class)
public class IRTelevisionActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void learnedKeysAreSentAndUnlearnedOnesRefused() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                // The reply is a single page (end 1); both keys have isstudy 1, and no other key
                // is listed.
                return "device_cmd_query".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"end\":1,\"device\":{\"device_id\":21,\"cmd_list\":[{\"name\":\"电源\",\"index\":2,\"isstudy\":1},"
                                + "{\"name\":\"音量+\",\"index\":10,\"isstudy\":1}]}}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        RoomDeviceSort tv = new RoomDeviceSort();
        tv.setDeviceId(21);
        tv.setDeviceSort("Living TV");
        tv.setDeviceAttr("Television");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IRTelevisionActivity.class)
                .putExtra("isControl", true).putExtra("deviceSort", tv);
        IRTelevisionActivity activity = Robolectric.buildActivity(IRTelevisionActivity.class, start).setup().get();
        JSONObject query = server.take("device_cmd_query");
        assertEquals(21, query.getJSONObject("device").getInt("device_id"));
        // Keys are bound only after the reply arrives, so the test polls until btn_power carries a
        // tag.
        LoopbackServer.await("keys bound", () -> activity.findViewById(R.id.btn_power).getTag() != null);

        // btn_home has no entry in cmd_list; the query was already taken, so an empty received
        // list proves the tap sent nothing.
        activity.findViewById(R.id.btn_home).performClick();
        assertEquals(activity.getString(R.string.toast_button_no_study), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received.toString(), server.received.isEmpty());
        activity.findViewById(R.id.btn_sound_up).performClick();
        // btn_sound_up sends the listed entry with index 10, echoing both its name and its index.
        JSONObject control = server.take("device_control").getJSONObject("device");
        assertEquals(21, control.getInt("device_id"));
        assertEquals("音量+", control.getJSONObject("device_status").getString("name"));
        assertEquals(10, control.getJSONObject("device_status").getInt("index"));
    }
}
