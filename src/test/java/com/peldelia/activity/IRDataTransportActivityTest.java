/*
 * Drives IRDataTransportActivity against a LoopbackServer that answers only baud_query, reporting
 * device 41 at 2400 baud with parity bit 2 and stop bit 1. The settings test connects
 * RemoteNettyClient and waits for connect state 2, then sets the current SN and opens the settings
 * dialog. It checks the shown values, picks a baud from the popup menu, confirms, and reads the
 * baud_set request. The second test starts the activity with no intent at all and takes it through
 * pause and resume.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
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

/** The RS-485 data-transport device reads its serial settings and saves the edited ones. */
@RunWith(RobolectricTestRunner.class)
public class IRDataTransportActivityTest {

    /**
     * Each test assigns this before tearDown closes it.
     */
    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void serialSettingsAreQueriedShownEditedAndSet() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                return "baud_query".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"device\":{\"device_id\":41,\"baud\":\"2400\",\"parity_bit\":2,\"stop_bit\":1}}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        // The test waits for connect state 2 before any click that sends a request.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DeviceModel hub = new DeviceModel();
        hub.setDevice_id(41);
        hub.setDevice_name("Bus");
        hub.setDevice_attr("Data Transport");
        hub.setHard_ver("2");
        // Device id 41 from this extra must appear in both the query and the set request.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IRDataTransportActivity.class).putExtra("device", hub);
        IRDataTransportActivity activity = Robolectric.buildActivity(IRDataTransportActivity.class, start).setup().get();

        activity.findViewById(R.id.param_setting).performClick();
        assertEquals(41, server.take("baud_query").getJSONObject("device").getInt("device_id"));
        // The dialog opens only after the query reply arrives, so the test polls until it exists
        // and holds txt_baud.
        LoopbackServer.await("settings dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_baud) != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TextView baud = d.findViewById(R.id.txt_baud);
        assertEquals("2400", baud.getText().toString());
        // Parity bit 2 is shown as the even_check string and stop bit 1 as "1bit".
        assertEquals(activity.getString(R.string.even_check), ((TextView) d.findViewById(R.id.txt_parity_bit)).getText().toString());
        assertEquals("1bit", ((TextView) d.findViewById(R.id.txt_stop_bit)).getText().toString());

        // choose 9600 from the baud menu, then save
        baud.performClick();
        // The baud choices sit in a popup window, which is read back through the application's
        // shadow.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.root_listview);
        // Position 6 is the entry the test expects to show as 9600.
        menu.performItemClick(null, 6, 6);
        assertEquals("9600", baud.getText().toString());
        d.findViewById(R.id.btn_confirm).performClick();
        JSONObject set = server.take("baud_set").getJSONObject("device");
        assertEquals(41, set.getInt("device_id"));
        assertEquals("9600", set.getString("baud"));
        // Parity and stop bits go back as 2 and 1, unchanged from the query, because only the baud
        // was edited.
        assertEquals(2, set.getInt("parity_bit"));
        assertEquals(1, set.getInt("stop_bit"));
    }

    @Test
    public void opensAndResumesWithoutADeviceExtra() throws Exception {
        server = new LoopbackServer().asRemote();
        // No device extra is given; the activity must survive setup, pause and resume without
        // finishing.
        IRDataTransportActivity activity = Robolectric.buildActivity(IRDataTransportActivity.class).setup().pause().resume().get();
        assertFalse(activity.isFinishing());
    }
}
