/*
 * Stores gateway scenes and their content rows through SceneService in the shared local database
 * and reads them back. The test covers ordering, update and delete-by-id rules. Scene rows are
 * linked to content rows by modelID. Both tables are emptied first, because the database outlives
 * a single test.
 */
package com.belsalin.iot.iot_library.camera.dao;

import static org.junit.Assert.*;

import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.peldelia.bean.SceneModel;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;

/** Gateway scenes kept in the local database, as the camera screen's scene grid reads them. */
@RunWith(RobolectricTestRunner.class)
public class SceneServiceTest {

    /**
     * Builds a scene with the four fields the service uses; a device_id of -1 marks a scene that
     * deleteSceneInfo may remove.
     */
    private static SceneModel scene(int id, String modelId, int deviceId, String name) {
        SceneModel s = new SceneModel();
        s.setId(id);
        s.setModelID(modelId);
        s.setDevice_id(deviceId);
        s.setName(name);
        return s;
    }

    /**
     * Every content row gets the same device status, so only modelID, device id and delay tell
     * rows apart.
     */
    private static SceneModelContent content(String modelId, int deviceId, int delay) {
        SceneModelContent c = new SceneModelContent();
        c.setModelID(modelId);
        c.setDevice_id(deviceId);
        c.setDelay(delay);
        c.setDevice_status("{\"on\":1}");
        return c;
    }

    @Test
    public void storesListsUpdatesAndDeletesScenes() throws Exception {
        DbManager db = JiaBaoUtils.getDbManager();
        // The scene tables hold nothing yet (Robolectric keeps the database between tests).
        db.delete(SceneModel.class);
        db.delete(SceneModelContent.class);
        SceneService service = new SceneService();
        service.addSceneModel(db, scene(1, "m1", -1, "Home"));
        service.addSceneModel(db, scene(2, "m2", 7, "Panel key"));
        // Two content rows belong to "m1" with delays 30 and 5, and one belongs to "m2".
        service.addSceneModelContent(db, Arrays.asList(content("m1", 11, 30), content("m1", 12, 5), content("m2", 13, 0)));

        List<SceneModel> all = service.getAllSceneInfo(db);
        // Scenes come back in id order, 1 then 2.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(all.get(0).getId(), all.get(1).getId()));
        List<SceneModelContent> m1 = service.getAllSceneContentInfo(db, all.get(0));
        assertEquals(2, m1.size());
        // The "m1" contents come back by delay ascending, 5 before 30, not in insertion order.
        assertEquals(5, m1.get(0).getDelay());
        assertEquals(30, m1.get(1).getDelay());
        assertEquals("Panel key", service.getSceneInfo(db, 2).getName());
        // An id with no row returns null rather than throwing.
        assertNull(service.getSceneInfo(db, 99));

        // Update replaces the scene row and drops its old contents.
        service.updateSceneModel(db, scene(1, "m1b", -1, "Home (new)"));
        assertEquals("Home (new)", service.getSceneInfo(db, 1).getName());
        // After the update, looking up scene 1 with its old modelID "m1" finds no contents, while
        // the "m2" row from scene 2 is left alone.
        assertTrue(service.getAllSceneContentInfo(db, scene(1, "m1", -1, "")).isEmpty());
        assertEquals(1, service.getAllSceneContentInfo(db, scene(2, "m2", 7, "")).size());

        // Only the app's own scenes (device_id -1) are deleted by id.
        service.deleteSceneInfo(db, 2);
        // Scene 2 has device_id 7, so deleteSceneInfo leaves it in place; scene 1, with -1, is
        // removed.
        assertNotNull(service.getSceneInfo(db, 2));
        service.deleteSceneInfo(db, 1);
        assertNull(service.getSceneInfo(db, 1));
        assertEquals(1, service.getAllSceneInfo(db).size());
    }
}
