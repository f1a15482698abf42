/*
 * Tests the pairing-window screen. start_net sends zb_net_open with time 250 to the current
 * gateway, and the button label then counts down with an S suffix. A pushed device_report is
 * stored in the database. end_net sends time 0 and restores the label. The countdown lives in the
 * static NetOpenCount.openCount, which tearDown cancels and uninits so no timer runs on into the
 * next test.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.widget.TextView;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.utils.NetOpenCount;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.x;

/** Open the Zigbee network, count down, store the device the gateway reports, close it again. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerSettingActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        if (NetOpenCount.openCount != null) {
            NetOpenCount.openCount.cancel();
            NetOpenCount.openCount.uninit();
        }
        server.close();
    }

    @Test
    public void pairingWindowCountsDownAndStoresTheReportedDevice() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                // zb_net_open is answered with the same time it asked for; every other message
                // gets null.
                return "zb_net_open".equals(r.optString("msg_name"))
                        ? LoopbackServer.response(r, "{\"time\":" + r.getInt("time") + "}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(DeviceModel.class);
        DeviceManagerSettingActivity activity = Robolectric.buildActivity(DeviceManagerSettingActivity.class).setup().get();
        TextView start = activity.findViewById(R.id.start_net);

        start.performClick();
        JSONObject open = server.take("zb_net_open");
        assertEquals(250, open.getInt("time"));
        assertEquals("SN01", open.getString("to"));
        // Awaited because the countdown label appears only after the reply is handled.
        LoopbackServer.await("countdown", () -> start.getText().toString().endsWith("S"));
        // Advancing the main looper by three seconds should take the label from about 250 down to
        // a value between 241 and 248. The range allows for ticks already shown before the idle.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        int left = Integer.parseInt(start.getText().toString().replace("S", ""));
        assertTrue("left " + left, left < 249 && left > 240);

        // The report has room_id -1. The test expects the device to be stored anyway, with its
        // reported name.
        server.push(new JSONObject("{\"msg_class\":\"device_mgmt\",\"msg_name\":\"device_report\",\"msg_type\":\"report\","
                + "\"device\":{\"device_id\":51,\"product_type\":\"On/Off Light\",\"device_attr\":\"Light\",\"device_name\":\"New lamp\","
                + "\"room_id\":-1,\"node_id\":3,\"endpoint\":1}}"));
        // Polled until the row for device 51 exists. The query's checked exception is wrapped so
        // it can run inside the condition lambda.
        LoopbackServer.await("device stored", () -> {
            try {
                return db.selector(DeviceModel.class).where("device_id", "=", 51).findFirst() != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("New lamp", db.selector(DeviceModel.class).where("device_id", "=", 51).findFirst().getDevice_name());

        activity.findViewById(R.id.end_net).performClick();
        // end_net reuses zb_net_open with time 0.
        assertEquals(0, server.take("zb_net_open").getInt("time"));
        String label = activity.getString(R.string.start_access_net);
        LoopbackServer.await("label reset", () -> label.equals(start.getText().toString()));
        // Idling another three seconds after the reset proves the countdown has stopped; a live
        // timer would overwrite the label again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(label, start.getText().toString());
    }
}
