/*
 * Exercises RoomDao and SceneDao on the app's xUtils database, starting from emptied room, scene,
 * scene content and device tables. A room is added, renamed and read back. Three scenes and three
 * content steps are saved and queried by list, by room and by scene. Deleting the room must move
 * its device and scenes to room -1, and deleting scenes removes only the one with device_id -1.
 */
package com.peldelia.daoImpl;

import static org.junit.Assert.*;

import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.renvelor.brc.AppContext;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.x;

/** Rooms and scenes kept in the app's local xUtils database (AppContext.getDaoConfig). */
@RunWith(RobolectricTestRunner.class)
public class RoomSceneDaoTest {

    /**
     * Builds an unsaved scene whose name is scene followed by its id.
     */
    public static SceneModel scene(int id, int roomId, int deviceId, String modelId) {
        SceneModel s = new SceneModel();
        s.setId(id);
        s.setName("scene" + id);
        s.setRoom_id(roomId);
        s.setDevice_id(deviceId);
        s.setModelID(modelId);
        return s;
    }

    public static SceneModelContent content(String modelId, int delay, String status) {
        SceneModelContent c = new SceneModelContent();
        c.setModelID(modelId);
        c.setDelay(delay);
        c.setDevice_status(status);
        return c;
    }

    @Test
    public void roomsScenesAndTheirContentsAreStoredQueriedAndRemoved() throws Exception {
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        // Emptying all four tables first makes the counts below independent of rows left by
        // earlier tests.
        for (Class<?> t : new Class<?>[]{Room.class, SceneModel.class, SceneModelContent.class, DeviceModel.class}) db.delete(t);
        RoomDao rooms = new RoomDao();
        SceneDao scenes = new SceneDao();
        Room kitchen = new Room();
        kitchen.setId(3);
        kitchen.setName("Kitchen");
        rooms.AddNewRoom(db, kitchen);
        kitchen.setName("Big kitchen");
        rooms.updateRoom(db, kitchen);
        assertEquals("Big kitchen", rooms.getRoomInfoById(db, 3).getName());
        assertNull(rooms.getRoomInfoById(db, 4));

        scenes.addSceneModel(db, scene(1, 3, -1, "m1"));
        scenes.addSceneModel(db, scene(2, 3, 9, "m2"));
        scenes.addSceneModel(db, scene(5, -1, -1, "m5"));
        scenes.addSceneModelContent(db, Arrays.asList(content("m1", 30, "{\"state\":\"off\"}"),
                content("m1", 0, "{\"state\":\"on\"}"), content("m2", 0, "{}")));
        List<SceneModel> all = scenes.getAllSceneInfo(db);
        assertEquals(Arrays.asList(1, 2, 5), Arrays.asList(all.get(0).getId(), all.get(1).getId(), all.get(2).getId()));
        assertEquals(2, scenes.getAllSceneInfoByRoomId(db, 3).size());
        // A fresh SceneModel with model m1 is passed, so the lookup does not depend on the saved
        // instance. Two of the three contents belong to m1, and the delay-0 step is expected first
        // although the delay-30 step was added first.
        List<SceneModelContent> steps = scenes.getAllSceneContentInfo(db, scene(1, 3, -1, "m1"));
        assertEquals(2, steps.size());
        assertEquals(0, steps.get(0).getDelay());

        DeviceModel lamp = new DeviceModel();
        lamp.setDevice_id(9);
        lamp.setRoom_id(3);
        db.saveBindingId(lamp);
        // Deleting room 3 must leave device 9 with room_id -1 and move scenes 1 and 2 there, so
        // room -1 then holds scenes 1, 2 and 5.
        rooms.deleteRoom(db, kitchen);
        assertNull(rooms.getRoomInfoById(db, 3));
        assertEquals(-1, db.selector(DeviceModel.class).where("device_id", "=", 9).findFirst().getRoom_id());
        assertEquals(3, scenes.getAllSceneInfoByRoomId(db, -1).size());

        // only a scene with device_id -1 leaves the table
        scenes.deleteSceneInfo(db, 1);
        scenes.deleteSceneInfo(db, 2);
        assertNull(scenes.getSceneInfo(db, 1));
        // Scene 2 was saved with device_id 9, so it survives the delete call.
        assertNotNull(scenes.getSceneInfo(db, 2));
    }
}
