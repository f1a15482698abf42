/*
 * Fills the xUtils database with one room and two scenes, then opens the scene grid. A scene
 * without content rows is refused locally with a toast. A scene with content sends a scene_exe
 * request to the gateway. The canned reply is expected to end with the control-failed toast. The
 * find helper finds a tile by walking the view tree.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.Config;
import com.peldelia.bean.Room;
import com.peldelia.daoImpl.RoomDao;
import com.peldelia.daoImpl.SceneDao;
import com.peldelia.network.LoopbackServer;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

/** Run a scene from the scene grid. */
@RunWith(RobolectricTestRunner.class)
public class AllSceneControlActivityTest {

    /**
     * Started in the test and closed after it.
     */
    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void tappingASceneRunsItOnTheGateway() throws Exception {
        server = new LoopbackServer().asRemote();
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        // Clears the room and scene tables, so the grid holds only the rows added below.
        for (Class<?> t : new Class<?>[]{Room.class, com.peldelia.bean.SceneModel.class, SceneModelContent.class}) db.delete(t);
        Room hall = new Room();
        hall.setId(2);
        hall.setName("Hall");
        new RoomDao().AddNewRoom(db, hall);
        SceneDao scenes = new SceneDao();
        // Both scenes use room 2, the hall. Only the scene linked by "m12" gets a content row.
        com.peldelia.bean.SceneModel empty = com.peldelia.daoImpl.RoomSceneDaoTest.scene(11, 2, -1, "m11");
        empty.setName("Empty");
        com.peldelia.bean.SceneModel home = com.peldelia.daoImpl.RoomSceneDaoTest.scene(12, 2, -1, "m12");
        home.setName("Home");
        scenes.addSceneModel(db, empty);
        scenes.addSceneModel(db, home);
        SceneModelContent step = com.peldelia.daoImpl.RoomSceneDaoTest.content("m12", 0, "{\"state\":\"on\"}");
        scenes.addSceneModelContent(db, Collections.singletonList(step));

        AllSceneControlActivity activity = Robolectric.buildActivity(AllSceneControlActivity.class).setup().get();
        View homeTile = find(activity.getWindow().getDecorView(), "Home");
        View emptyTile = find(activity.getWindow().getDecorView(), "Empty");
        assertNotNull(homeTile);

        emptyTile.performClick();
        // The empty scene is refused before any request is sent, and the server has no answer
        // function yet.
        assertEquals(activity.getString(R.string.toast_no_execute_device_in_scene), ShadowToast.getTextOfLatestToast());

        server.answer = r -> {
            try {
                // Every request gets this reply with status 1, and the test expects the failure
                // toast as the outcome.
                return LoopbackServer.response(r, "{\"status\":1,\"scene\":{\"id\":12}}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        // The connection must be up before the click, or the scene_exe request could not be taken
        // below.
        LoopbackServer.await("server connection", () -> com.peldelia.network.RemoteNettyClient.getInstance().getConnectState() == 2);
        homeTile.performClick();
        // The request must be addressed to SN01 and name scene 12.
        JSONObject exe = server.take("scene_exe");
        assertEquals("SN01", exe.getString("to"));
        assertEquals(12, exe.getJSONObject("scene").getInt("id"));
        String failed = activity.getString(R.string.toast_control_failed);
        // The toast follows the asynchronous reply, so the test polls for it.
        LoopbackServer.await("failure toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The scene tile (its clickable rel_power) whose name is text. */
    static View find(View v, String text) {
        // Matches a rel_power view whose tag is a scene with this name. It also checks that the
        // txt_name in the same parent shows that name, so the tag and the label agree.
        if (v.getId() == R.id.rel_power && v.getTag() instanceof com.peldelia.bean.SceneModel
                && text.equals(((com.peldelia.bean.SceneModel) v.getTag()).getName())) {
            assertEquals(text, ((android.widget.TextView) ((View) v.getParent()).findViewById(R.id.txt_name)).getText().toString());
            return v;
        }
        // Searches the children depth first and returns the first match found.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Returns null when no view matches, as the null check on homeTile expects.
        return null;
    }
}
