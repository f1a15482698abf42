/*
 * Tests renaming a device. A lamp in room Hall is stored in the database, and the edit screen
 * shows its room, attribute and version. It rejects a name with a special character without
 * sending anything. A valid name is sent as device_edit and stored from the reply, which echoes
 * the request's device object. BaseActivity's static state map is cleared before and after,
 * because it outlives activities.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.daoImpl.RoomDao;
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

/** Rename a device; the name is checked, sent to the gateway and stored from its answer. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEditActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        // The state map is static, so it is emptied here to keep entries from reaching later
        // tests.
        BaseActivity.getStateMap().clear();
        server.close();
    }

    @Test
    public void renamingADeviceIsCheckedSentAndStored() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                // device_edit is answered by echoing the sent device object, so what gets stored
                // equals what was sent. Every other message gets null from the lambda.
                return "device_edit".equals(r.optString("msg_name"))
                        ? LoopbackServer.response(r, new JSONObject().put("device", r.getJSONObject("device")).toString()) : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        BaseActivity.getStateMap().clear(); // the home screen has made the state map before this screen opens
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(DeviceModel.class);
        db.delete(Room.class);
        Room hall = new Room();
        hall.setId(2);
        hall.setName("Hall");
        new RoomDao().AddNewRoom(db, hall);
        DeviceModel lamp = new DeviceModel();
        lamp.setDevice_id(61);
        lamp.setDevice_name("Lamp");
        lamp.setProduct_type("On/Off Light");
        lamp.setDevice_attr("Light");
        lamp.setRoom_id(2);
        // Hard version "3" is expected to be shown as v3.**.
        lamp.setHard_ver("3");
        db.saveBindingId(lamp);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DeviceEditActivity.class).putExtra("device", lamp);
        DeviceEditActivity activity = Robolectric.buildActivity(DeviceEditActivity.class, start).setup().get();
        // The room name is resolved from room_id 2 through the Room table. Attribute Light on an
        // On/Off Light is expected to show as the non_adjustable_lamp string.
        assertEquals("Hall", ((TextView) activity.findViewById(R.id.txt_device_room)).getText().toString());
        assertEquals(activity.getString(R.string.non_adjustable_lamp), ((TextView) activity.findViewById(R.id.txt_device_attribute)).getText().toString());
        assertEquals("v3.**", ((TextView) activity.findViewById(R.id.txt_ver_info)).getText().toString());

        EditText name = activity.findViewById(R.id.edit_device_name);
        name.setText("Lamp#1");
        activity.findViewById(R.id.btn_save).performClick();
        // "#" triggers the special-character toast. The empty received list proves the check runs
        // before any message is sent.
        assertEquals(activity.getString(R.string.toast_notename_cannot_special_char), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received.isEmpty());

        name.setText("Desk lamp");
        activity.findViewById(R.id.btn_save).performClick();
        // The request carries the unchanged attribute and room together with the new name, so a
        // rename resends the whole device.
        JSONObject edit = server.take("device_edit").getJSONObject("device");
        assertEquals(61, edit.getInt("device_id"));
        assertEquals("Desk lamp", edit.getString("device_name"));
        assertEquals("Light", edit.getString("device_attr"));
        assertEquals(2, edit.getInt("room_id"));
        // Awaited because the screen finishes only after the reply. At that point the database row
        // for device 61 holds the new name.
        LoopbackServer.await("screen closed", activity::isFinishing);
        assertEquals("Desk lamp", db.selector(DeviceModel.class).where("device_id", "=", 61).findFirst().getDevice_name());
    }
}
