/*
 * Adds a room through the room manager's dialog. The addRoom helper opens the dialog, types a name
 * and confirms. The table is reset to a single "Hall" row, so three bad names are rejected on the
 * device: blank, duplicate and too long. Only then does "Study" produce a room_add request to
 * SN01. The gateway's reply (id 7) is stored, leaving two rooms.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import com.peldelia.bean.Config;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

/** Add a room on the gateway; names are checked first. */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Each call presses btn_add and fills whichever dialog Robolectric saw last, so every call
     * works on a fresh dialog.
     */
    private static void addRoom(RoomManagerActivity activity, String name) {
        activity.findViewById(R.id.btn_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_name)).setText(name);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void addingARoomSendsItAndListsTheGatewaysAnswer() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                return LoopbackServer.response(r, "{\"room\":{\"id\":7,\"name\":\"Study\",\"create_time\":\"2024-01-01 10:00:00\"}}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(Room.class);
        Room hall = new Room();
        hall.setId(1);
        hall.setName("Hall");
        // A stored "Hall" row, id 1, gives the duplicate-name check something to match.
        new RoomDao().AddNewRoom(db, hall);
        RoomManagerActivity activity = Robolectric.buildActivity(RoomManagerActivity.class).setup().get();
        // The test does not call connect here; it only waits for the client to reach state 2 after
        // the screen starts.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);

        // A name of only spaces gets the not-null toast, "Hall" the already-exists toast, and the
        // eleven letters of "ABCDEFGHIJK" the over-ten toast; none of the three is sent.
        addRoom(activity, "  ");
        assertEquals(activity.getString(R.string.room_name_notnull), ShadowToast.getTextOfLatestToast());
        addRoom(activity, "Hall");
        assertEquals(activity.getString(R.string.room_name_isexist), ShadowToast.getTextOfLatestToast());
        addRoom(activity, "ABCDEFGHIJK");
        assertEquals(activity.getString(R.string.toast_length_cannot_over_ten), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received.toString(), server.received.isEmpty());

        addRoom(activity, "Study");
        // "Study" passes every check, and one room_add is sent to SN01 with that name.
        JSONObject req = server.take("room_add");
        assertEquals("Study", req.getJSONObject("room").getString("name"));
        assertEquals("SN01", req.getString("to"));
        // The reply's room, id 7, is saved after the reply arrives, so the test polls for it; the
        // table then holds Hall and Study.
        LoopbackServer.await("room stored", () -> new RoomDao().getRoomInfoById(db, 7) != null);
        assertEquals(2, new RoomDao().getAllRoom(db).size());
    }
}
