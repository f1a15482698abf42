/*
 * Runs one scenario against two screens, an air conditioner and a background music device behind a
 * data-transport hub, each loading its command list from the server. After the user clears the
 * commands and confirms, pressing a command button must show a toast and send nothing. Pressing
 * confirm must then save the cleared list with a device_edit message.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The air conditioner and background music behind a data-transport device load their commands; clearing them is saved. */
@RunWith(RobolectricTestRunner.class)
public class DataTransportACActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void clearedCommandsAreNoLongerSentAndTheClearIsSaved() throws Exception {
        clearThenPressAndConfirm(DataTransportACActivity.class, "Air Condition");
    }

    @Test
    public void clearedMusicCommandsAreNoLongerSentAndTheClearIsSaved() throws Exception {
        clearThenPressAndConfirm(DataTransportBGMusicActivity.class, "Background Music");
    }

    private void clearThenPressAndConfirm(Class<? extends android.app.Activity> screen, String attr) throws Exception {
        server = new LoopbackServer().asRemote();
        // Only device_cmd_query gets a reply, a single command for device 51; for every other
        // message this handler returns null.
        server.answer = r -> {
            try {
                return "device_cmd_query".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"end\":1,\"device\":{\"device_id\":51,\"cmd_list\":[{\"name\":\"关\",\"control\":\"AA01\",\"back\":\"BB01\",\"query\":\"\"}]}}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        // Waits for connect state 2, the value taken as connected, before the screen opens and
        // sends its query.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DeviceModel hub = new DeviceModel();
        hub.setDevice_id(50);
        hub.setDevice_name("Bus");
        hub.setDevice_attr("Data Transport");
        DeviceModel ac = new DeviceModel();
        ac.setDevice_id(51);
        ac.setDevice_name("Hall AC");
        ac.setDevice_attr(attr);
        ac.setProduct_type(attr);
        ac.setRoom_id(2);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("device", ac).putExtra("parent", hub);
        android.app.Activity activity = Robolectric.buildActivity(screen, start).setup().get();
        // Taking the query here leaves nothing in received, so the emptiness check below catches
        // any message the close button sends.
        assertEquals(51, server.take("device_cmd_query").getJSONObject("device").getInt("device_id"));
        // The close button's tag is set once the reply's commands are bound, which shows the list
        // has arrived.
        LoopbackServer.await("commands bound", () -> activity.findViewById(R.id.btn_close).getTag() != null);

        activity.findViewById(R.id.clear_cmd).performClick();
        // Clearing asks for confirmation; the positive button accepts it, and idling the looper
        // lets the posted work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_close).performClick();
        // With no command left, pressing close shows the not-added toast instead of sending a
        // control.
        assertEquals(activity.getString(R.string.toast_not_add_cmd), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received.toString(), server.received.isEmpty());

        activity.findViewById(R.id.btn_confirm).performClick();
        JSONObject edit = server.take("device_edit").getJSONObject("device");
        assertEquals(51, edit.getInt("device_id"));
        // The saved edit lists zero commands for device 51.
        assertEquals(0, edit.getJSONArray("cmd_list").length());
    }
}
