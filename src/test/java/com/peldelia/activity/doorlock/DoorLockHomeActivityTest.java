/*
 * Tests remote opening of a password door lock. Two doors go into the static state map, one off
 * and one offline, and their grid tiles are found by tag. The offline tile only shows a toast. On
 * the online tile, the password dialog rejects a five-character entry without sending anything. A
 * six-character entry sends doorlock_request_open, whose reply carries random code R9, and then
 * device_control, whose pwd must match AES.realEncrypt of the password with that code.
 */
package com.peldelia.activity.doorlock;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.Config;
import com.peldelia.bean.DoorModel;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.utils.AES;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Open a password door lock remotely (random code, then the AES-sealed password). */
@RunWith(RobolectricTestRunner.class)
public class DoorLockHomeActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        BaseActivity.getStateMap().clear();
        server.close();
    }

    /**
     * Varies only id, name and state; model SL302 and wake 1 are the same for every door.
     */
    private static DoorModel door(int id, String name, String state) {
        DoorModel d = new DoorModel();
        d.setDevice_id(id);
        d.setDevice_name(name);
        d.setModel("SL302");
        d.setState(state);
        d.setWake(1);
        return d;
    }

    /**
     * Matches by identity, so a tile must carry the very DoorModel instance put into the state
     * map. The return after fail is never reached because fail throws; it is kept for the
     * compiler.
     */
    static View doorTile(ViewGroup grid, DoorModel d) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() == d) return grid.getChildAt(i).findViewById(R.id.rel_door);
        }
        fail("no tile for " + d.getDevice_name());
        return null;
    }

    /**
     * Depth-first search that returns the first EditText under v, or null if the tree holds none;
     * it reaches the dialog's password field without knowing its id.
     */
    public static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void openingALockSendsThePasswordSealedWithTheRandomCode() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                return "doorlock_request_open".equals(r.optString("msg_name"))
                        ? LoopbackServer.response(r, "{\"device\":{\"device_id\":5,\"random_code\":\"R9\"}}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        Config.getInstance().setCurrentSn("SN01");
        DoorModel front = door(5, "Front", "off");
        DoorModel back = door(6, "Back", "offline");
        BaseActivity.getStateMap().put(5, front);
        BaseActivity.getStateMap().put(6, back);
        DoorLockHomeActivity activity = Robolectric.buildActivity(DoorLockHomeActivity.class).setup().get();
        ViewGroup grid = activity.findViewById(R.id.grid_layout);
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);

        doorTile(grid, back).performClick();
        assertEquals(activity.getString(R.string.toast_device_offline), ShadowToast.getTextOfLatestToast());

        doorTile(grid, front).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        EditText pwd = editText(ask.getWindow().getDecorView());
        pwd.setText("12345");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click queued before the toast and the received
        // list are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.toast_pwd_length_cannot_less_than_6), ShadowToast.getTextOfLatestToast());
        // Passing received as the message shows any request the short password let through.
        assertTrue(server.received.toString(), server.received.isEmpty());

        pwd.setText("123456");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The reply to this request supplies R9, which the control message below must use.
        assertEquals(5, server.take("doorlock_request_open").getJSONObject("device").getInt("device_id"));
        JSONObject control = server.take("device_control");
        JSONObject device = control.getJSONObject("device");
        assertEquals(5, device.getInt("device_id"));
        assertEquals("on", device.getJSONObject("device_status").getString("state"));
        // The expected pwd comes from the same AES.realEncrypt call on 123456 and R9, so it
        // matches only if the app used the random code from the reply.
        assertEquals(AES.realEncrypt("123456", "R9", "YOUR_AES_KEY_HERE"), device.getJSONObject("device_status").getString("pwd"));
    }
}
