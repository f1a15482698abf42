/*
 * Covers scene creation and the edit view of a scene whose device is gone. The first test confirms
 * three times. Without a room it reports choose-room, and without a device it reports
 * choose-device. Room and device pickers are answered by handing results back directly. The third
 * confirm sends scene_add, whose echoed reply is stored as scene 15 with one step. The second test
 * opens edit mode for a scene whose only step names a device missing from the DeviceModel table.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.daoImpl.SceneDao;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import java.io.Serializable;
import java.util.Collections;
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

/** Create a scene (room, a device with its default command, a name) and store the gateway's answer. */
@RunWith(RobolectricTestRunner.class)
public class SceneInfoActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void newSceneIsCheckedSentAndStored() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                // Answers only scene_add. It echoes the sent scene back with id 15, type 0, a
                // create time, and type 0 on every instruction, so the stored scene mirrors what
                // the screen sent.
                if (!"scene_add".equals(r.optString("msg_name"))) return null;
                JSONObject scene = r.getJSONObject("scene");
                scene.put("id", 15).put("type", 0).put("create_time", "2024-01-01 10:00:00");
                for (int i = 0; i < scene.getJSONArray("instruct_list").length(); i++) scene.getJSONArray("instruct_list").getJSONObject(i).put("type", 0);
                return LoopbackServer.response(r, new JSONObject().put("scene", scene).toString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(SceneModel.class);
        // add_or_edit 0 opens the screen to create a new scene.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SceneInfoActivity.class).putExtra("add_or_edit", 0);
        SceneInfoActivity activity = Robolectric.buildActivity(SceneInfoActivity.class, start).setup().get();
        EditText name = activity.findViewById(R.id.edit_scene_name);
        name.setText("Evening");
        // With only a name filled in, confirm stops at the room check.
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(activity.getString(R.string.toast_choose_room), ShadowToast.getTextOfLatestToast());

        // the room picker and the device picker answer
        activity.findViewById(R.id.edit_room_select).performClick();
        // The room field starts a picker for result with isRoomSelect true. The test answers with
        // result code 304 and a Hall room of id 2, and the field then shows "Hall".
        Intent pickRoom = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(pickRoom.getBooleanExtra("isRoomSelect", false));
        Room hall = new Room();
        hall.setId(2);
        hall.setName("Hall");
        shadowOf(activity).receiveResult(pickRoom, 304, new Intent().putExtra("room", hall));
        assertEquals("Hall", ((TextView) activity.findViewById(R.id.edit_room_select)).getText().toString());
        // With a room chosen, confirm now stops at the device check.
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(activity.getString(R.string.toast_choose_device), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.add_dev).performClick();
        Intent pickDevice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChoiceDeviceActivity.class.getName(), pickDevice.getComponent().getClassName());
        DeviceModel lamp = new DeviceModel();
        lamp.setDevice_id(61);
        lamp.setProduct_type("On/Off Light");
        lamp.setDevice_attr("Light");
        lamp.setDevice_name("Lamp");
        // The lamp (device 61, "On/Off Light") is saved to an emptied DeviceModel table as well as
        // returned with result code 334, so the screen can find it locally.
        db.delete(DeviceModel.class);
        db.saveBindingId(lamp);
        shadowOf(activity).receiveResult(pickDevice, 334,
                new Intent().putExtra("selectDev", (Serializable) Collections.singletonList(lamp)));
        // None of the failed confirms reached the server.
        assertTrue(server.received.isEmpty());

        // the list is drawn: the lamp's row shows its on/off switch
        android.widget.ListView list = activity.findViewById(R.id.listView);
        // Layout creates the lamp's row, whose checked_onoff toggle must be visible.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        android.widget.Checkable toggle = (android.widget.Checkable) list.findViewById(R.id.checked_onoff);
        assertEquals(android.view.View.VISIBLE, ((android.view.View) toggle).getVisibility());
        activity.findViewById(R.id.btn_confirm).performClick();
        // The request carries the name, room id 2 from the picker, and one step for device 61.
        JSONObject scene = server.take("scene_add").getJSONObject("scene");
        assertEquals("Evening", scene.getString("name"));
        assertEquals(2, scene.getInt("room_id"));
        JSONObject step = scene.getJSONArray("instruct_list").getJSONObject(0);
        assertEquals(61, step.getInt("device_id"));
        // the scene sends what the row's switch shows
        assertEquals(toggle.isChecked() ? "on" : "off", step.getJSONObject("device_status").getString("state"));
        // The screen finishes after the reply, and scene 15 is stored with its name and exactly
        // one content row.
        LoopbackServer.await("screen closed", activity::isFinishing);
        SceneModel stored = new SceneDao().getSceneInfo(db, 15);
        assertEquals("Evening", stored.getName());
        assertEquals(1, new SceneDao().getAllSceneContentInfo(db, stored).size());
    }

    @Test
    public void aSceneWhoseDeviceIsGoneStillOpensForEditing() throws Exception {
        // The server gets no answer function; it exists here so tearDown has one to close.
        server = new LoopbackServer().asRemote();
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(DeviceModel.class);
        db.delete(SceneModelContent.class);
        SceneModel scene = new SceneModel();
        // The scene itself is never stored. Only its step is saved, under model id "m-gone",
        // pointing at device 77, which is absent from the emptied DeviceModel table.
        scene.setModelID("m-gone");
        scene.setName("Night");
        scene.setDevice_id(-1);
        SceneModelContent step = new SceneModelContent();
        step.setModelID("m-gone");
        step.setDevice_id(77);
        step.setDevice_status("{\"state\":\"on\"}");
        db.saveBindingId(step);
        // add_or_edit 1 opens edit mode for the scene passed in the "scene" extra.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SceneInfoActivity.class)
                .putExtra("add_or_edit", 1).putExtra("scene", scene);
        SceneInfoActivity activity = Robolectric.buildActivity(SceneInfoActivity.class, start).setup().get();
        android.widget.ListView list = activity.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The step still makes one row, but its on/off toggle is GONE and the screen shows the
        // no-device toast instead of failing.
        assertEquals(1, list.getCount());
        assertEquals(android.view.View.GONE, list.findViewById(R.id.checked_onoff).getVisibility());
        assertEquals(activity.getString(R.string.no_device), ShadowToast.getTextOfLatestToast());
        // Deletes the step saved above, so later tests start with no scene content.
        db.delete(SceneModelContent.class);
    }
}
