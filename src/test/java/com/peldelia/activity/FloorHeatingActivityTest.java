/*
 * Opens the floor-heating screen for one device against a LoopbackServer that answers the state
 * query, then checks how the reported values are shown and what the buttons send. Temperatures
 * arrive in hundredths of a degree: heatpoint 2200 shows as 22 and temp 1950 as 19.5°C. The last
 * two tests drop sys_mode or heatpoint from the report and only require the room temperature to
 * appear.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.EventBusModel.ThermostatModel;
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

/** Floor heating shows the gateway's state and raises the setpoint / changes work mode. */
@RunWith(RobolectricTestRunner.class)
public class FloorHeatingActivityTest {

    private LoopbackServer server;
    /**
     * Kept as a field so tearDown can take the activity through pause, stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<FloorHeatingActivity> controller;

    @After
    public void tearDown() throws Exception {
        // Null when a test fails before building the activity.
        if (controller != null) controller.pause().stop().destroy();
        // The static state map is cleared because the first test seeds device 11 into it.
        BaseActivity.getStateMap().clear();
        server.close();
    }

    @Test
    public void showsTheReportedStateAndSendsSetpointAndModeChanges() throws Exception {
        server = new LoopbackServer().asRemote();
        // Only device_state_get is answered, with an online device 11 in heat mode, setpoint 2200,
        // room temperature 1950, normal work mode and lock off.
        server.answer = r -> {
            try {
                return "device_state_get".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"end\":1,\"device_list\":[{\"device_id\":11,\"device_status\":{\"state\":\"online\","
                                + "\"sys_mode\":\"heat\",\"heatpoint\":2200,\"temp\":1950,\"work_mode\":\"normal\",\"lock_mode\":\"off\"}}]}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        ThermostatModel known = new ThermostatModel();
        known.setDevice_id(11);
        known.setDevice_attr("FloorHeat");
        known.setState("online");
        BaseActivity.getStateMap().put(11, known);
        DeviceModel device = new DeviceModel();
        device.setDevice_id(11);
        device.setDevice_name("Floor");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FloorHeatingActivity.class).putExtra("device", device);
        controller = Robolectric.buildActivity(FloorHeatingActivity.class, start).setup();
        FloorHeatingActivity activity = controller.get();
        // Passes when the query's JSON text contains 11 anywhere, which is taken as the state
        // request naming the device.
        assertEquals(11, server.take("device_state_get").toString().contains("11") ? 11 : -1);
        TextView setTemp = activity.findViewById(R.id.set_temp);
        // Waits for the reply to be shown: setpoint 2200 divided by 100 gives 22.
        LoopbackServer.await("state shown", () -> "22".equals(setTemp.getText().toString()));
        assertEquals(activity.getString(R.string.current_temp) + ":19.5°C", ((TextView) activity.findViewById(R.id.now_temp)).getText().toString());

        // One press raises the setpoint by one degree: 22 becomes 23, which is sent as 2300 with
        // sys_mode heat and shown at once as 23.
        activity.findViewById(R.id.btn_add).performClick();
        JSONObject up = server.take("device_control").getJSONObject("device");
        assertEquals(11, up.getInt("device_id"));
        assertEquals(2300, up.getJSONObject("device_status").getInt("heatpoint"));
        assertEquals("heat", up.getJSONObject("device_status").getString("sys_mode"));
        assertEquals("23", setTemp.getText().toString());
        // The away button sends work_mode leave_home.
        activity.findViewById(R.id.btn_out).performClick();
        assertEquals("leave_home", server.take("device_control").getJSONObject("device").getJSONObject("device_status").getString("work_mode"));
    }

    @Test
    public void aReportWithoutSysModeStillShowsTheRoomTemperature() throws Exception {
        // 2150 should show as 21.5°C even though the report has no sys_mode.
        assertRoomTemperatureShown("\"state\":\"online\",\"temp\":2150");
    }

    @Test
    public void aHeatReportWithoutHeatpointStillShowsTheRoomTemperature() throws Exception {
        // Heat mode without a heatpoint must still show the room temperature.
        assertRoomTemperatureShown("\"state\":\"online\",\"sys_mode\":\"heat\",\"temp\":2150");
    }

    /**
     * Device 12 is not in the state map, so the screen has only the reply built around the given
     * status fields.
     */
    private void assertRoomTemperatureShown(String status) throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                return "device_state_get".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"end\":1,\"device_list\":[{\"device_id\":12,\"device_status\":{" + status + "}}]}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DeviceModel device = new DeviceModel();
        device.setDevice_id(12);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FloorHeatingActivity.class).putExtra("device", device);
        controller = Robolectric.buildActivity(FloorHeatingActivity.class, start).setup();
        FloorHeatingActivity activity = controller.get();
        // The query is consumed before waiting; the reply to it is what fills now_temp.
        server.take("device_state_get");
        TextView now = activity.findViewById(R.id.now_temp);
        // Only the end of the text is checked, so the label before the colon does not matter.
        LoopbackServer.await("temperature shown", () -> now.getText().toString().endsWith(":21.5°C"));
    }
}
