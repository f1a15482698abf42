/*
 * Tests the security zone screen against the local zone table. The first test opens the screen
 * with isControl and saves four zones, with only zone 1 on. It clicks the away-from-home control
 * and expects zone_switch for zone 2 sent to SN01. The loopback reply names zone 2, and the stored
 * states must end with zone 2 on and zone 1 off. The second test has all zones off and no server;
 * it confirms and expects the no-security-device toast.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.peldelia.bean.Config;
import com.peldelia.bean.ZoneModel;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

/** Arm a security zone (home security screen, isControl). */
@RunWith(RobolectricTestRunner.class)
public class ZoneManagerActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        // The second test never creates a server, so without this check tearDown would throw a
        // NullPointerException there.
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void choosingAwayModeSwitchesTheGatewayZone() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                // Every message gets the same reply naming zone 2, whatever its msg_name.
                return LoopbackServer.response(r, "{\"zone\":{\"id\":2}}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(ZoneModel.class);
        for (int id = 1; id <= 4; id++) {
            ZoneModel z = new ZoneModel();
            z.setId(id);
            z.setName("zone" + id);
            z.setModelID("z" + id);
            z.setState(id == 1 ? "on" : "off");
            db.saveBindingId(z);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ZoneManagerActivity.class).putExtra("isControl", true);
        ZoneManagerActivity activity = Robolectric.buildActivity(ZoneManagerActivity.class, start).setup().get();
        assertEquals(activity.getString(R.string.title_home_security), ((TextView) activity.findViewById(R.id.theme)).getText().toString());
        // No connect() call comes before this wait, so the test needs the state to reach 2 after
        // setup before it clicks.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);

        activity.findViewById(R.id.ll_out_home).performClick();
        JSONObject req = server.take("zone_switch");
        assertEquals(2, req.getJSONObject("zone").getInt("id"));
        assertEquals("SN01", req.getString("to"));
        // The reply is applied asynchronously, so zone 2's stored state is polled; zone 1 turning
        // off is checked only after that.
        LoopbackServer.await("zone 2 armed", () -> {
            try {
                return "on".equals(db.selector(ZoneModel.class).where("id", "=", 2).findFirst().getState());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("off", db.selector(ZoneModel.class).where("id", "=", 1).findFirst().getState());
    }

    @Test
    public void confirmingWithNoZoneArmedTellsThereIsNoDevice() throws Exception {
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(ZoneModel.class);
        for (int id = 1; id <= 4; id++) {
            ZoneModel z = new ZoneModel();
            z.setId(id);
            z.setName("zone" + id);
            z.setModelID("z" + id);
            z.setState("off");
            db.saveBindingId(z);
        }
        // Opened without the isControl extra and with every zone off.
        ZoneManagerActivity activity = Robolectric.buildActivity(ZoneManagerActivity.class).setup().get();
        activity.findViewById(R.id.iv_btn_confirm).performClick();
        assertEquals(activity.getString(R.string.toast_no_security_device), ShadowToast.getTextOfLatestToast());
    }
}
