/*
 * Opens the thermostat screen against a loopback server whose only answer is a device state reply
 * missing one field, and checks that the reply's temperature still reaches the set-temperature
 * label. Both tests share assertStateShown, which connects the remote client, seeds the shared
 * state map with device 12 as an online thermostat and starts the screen for that device. The
 * screen's own device_state_get request is awaited before the label is checked. tearDown must undo
 * the static state the helper leaves behind (the state map and the server) so the next test starts
 * clean.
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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The thermostat screen shows a state reply that carries no sys_mode, or no set point for its mode. */
@RunWith(RobolectricTestRunner.class)
public class ThermostatACActivityTest {

    /**
     * Created inside assertStateShown, so it is only set once a test has reached that helper.
     */
    private LoopbackServer server;
    /**
     * Kept in a field so tearDown can take the screen through pause, stop and destroy after each
     * test.
     */
    private org.robolectric.android.controller.ActivityController<ThermostatACActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        // The state map is static and outlives the test, so device 12 seeded here would otherwise
        // carry into later tests.
        BaseActivity.getStateMap().clear();
        server.close();
    }

    @Test
    public void aStateReplyWithoutSysModeIsShown() throws Exception {
        // The reply holds a work_mode but no sys_mode.
        assertStateShown("\"work_mode\":\"constant\"");
    }

    @Test
    public void aHeatReplyWithoutHeatpointIsShown() throws Exception {
        // The reply is in heat mode but carries no set point for heat.
        assertStateShown("\"sys_mode\":\"heat\"");
    }

    private void assertStateShown(String status) throws Exception {
        server = new LoopbackServer().asRemote();
        // Answers only the screen's device_state_get request, with one device list entry for
        // device 12; every other message gets null from this function.
        server.answer = r -> {
            try {
                return "device_state_get".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"end\":1,\"device_list\":[{\"device_id\":12,\"device_status\":{\"state\":\"online\","
                                + "\"temp\":2400," + status + "}}]}") : null;
            } catch (Exception e) {
                // The lambda cannot throw the checked exception of response(), so it is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        // The screen sends its state request over this client, so the test waits for connect state
        // 2 before opening it.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        ThermostatModel known = new ThermostatModel();
        known.setDevice_id(12);
        known.setProduct_type("Thermostat");
        known.setState("online");
        // Seeded before the screen starts, so the screen finds device 12 already known as an
        // online thermostat when the reply arrives.
        BaseActivity.getStateMap().put(12, known);
        DeviceModel device = new DeviceModel();
        // Matches device_id 12 in both the seeded state and the server's reply.
        device.setDevice_id(12);
        device.setDevice_name("Hall AC");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThermostatACActivity.class).putExtra("device", device);
        controller = Robolectric.buildActivity(ThermostatACActivity.class, start).setup();
        ThermostatACActivity activity = controller.get();
        // Waits for the request that the screen sends on start; only this request is answered.
        server.take("device_state_get");
        TextView setTemp = activity.findViewById(R.id.set_temp);
        // The reply's temp of 2400 is expected as 24 (2400 / 100), shown after the
        // current-temperature label.
        String shown = activity.getString(R.string.current_temp) + ":24°C";
        // The reply is handled asynchronously, so the label is polled rather than read once.
        LoopbackServer.await("state shown", () -> shown.equals(setTemp.getText().toString()));
    }
}
