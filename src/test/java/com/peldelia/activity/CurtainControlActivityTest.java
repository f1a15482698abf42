/*
 * Connects the app's remote client to a LoopbackServer, stores one room and seeds two curtains of
 * different kinds in the static state map, then opens the curtain screen for that room. Each tile
 * is closed in turn: the tap must send an off control, and the first off report starts the closing
 * animation. A second off report that arrives mid-animation must stop it on frame 0. The test
 * waits on the screen's flagList, which holds a stop flag for each curtain.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.peldelia.bean.Config;
import com.peldelia.bean.Room;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.bean.WindowCModel;
import com.peldelia.daoImpl.RoomDao;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.widget.MorePicturePlay;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

/** Close a room's curtains from the curtain screen; the gateway's reports move and stop the drawing. */
@RunWith(RobolectricTestRunner.class)
public class CurtainControlActivityTest {

    /**
     * Created inside the test rather than in a setup method, and closed in tearDown.
     */
    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        // The state map is static, so without this curtains 5 and 6 would remain for the next
        // test.
        BaseActivity.getStateMap().clear();
        server.close();
    }

    /**
     * Builds a curtain in room 2 in the on state, which the test expects drawn at its open frame;
     * attr decides which image the tile uses, switch_item_img for SwitchC and lift_item_img for
     * LiftC.
     */
    static WindowCModel curtain(int id, String attr) {
        WindowCModel c = new WindowCModel();
        c.setDevice_id(id);
        c.setDevice_name("Curtain" + id);
        c.setDevice_attr(attr);
        c.setProduct_type("Window Covering Device");
        c.setRoom_id(2);
        c.setState("on");
        return c;
    }

    /**
     * Pushes a device_state_report to the client as the gateway would, carrying only the device id
     * and its state.
     */
    private void report(int id, String state) throws Exception {
        server.push(new JSONObject("{\"msg_class\":\"control_mgmt\",\"msg_name\":\"device_state_report\",\"msg_type\":\"report\","
                + "\"device\":{\"device_id\":" + id + ",\"device_status\":{\"state\":\"" + state + "\"}}}"));
    }

    @Test
    public void aCloseReplyWhileClosingStopsTheCurtainDrawnClosed() throws Exception {
        server = new LoopbackServer().asRemote();
        RemoteNettyClient.getInstance().connect();
        // Waits until the client's connect state reaches 2, the value the test treats as
        // connected, before any control can be sent.
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        // Clears stored rooms so Hall, with id 2, is the only room, matching the curtains' room id
        // and the roomId extra.
        db.delete(Room.class);
        Room hall = new Room();
        hall.setId(2);
        hall.setName("Hall");
        new RoomDao().AddNewRoom(db, hall);
        BaseActivity.getStateMap().put(5, curtain(5, "SwitchC"));
        BaseActivity.getStateMap().put(6, curtain(6, "LiftC"));
        ArrayList<RoomDeviceSort> sorted = new ArrayList<>();
        for (int id : new int[]{5, 6}) {
            RoomDeviceSort s = new RoomDeviceSort();
            s.setDeviceId(id);
            s.setRoomId(2);
            sorted.add(s);
        }
        // The sort list gives the screen devices 5 and 6, and the grid must end up with one tile
        // for each entry.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CurtainControlActivity.class)
                .putExtra("roomId", 2).putParcelableArrayListExtra("curtainSort", sorted);
        CurtainControlActivity activity = Robolectric.buildActivity(CurtainControlActivity.class, start).setup().get();
        ViewGroup grid = activity.findViewById(R.id.grid_layout);
        assertEquals(2, grid.getChildCount());

        for (int i = 0; i < 2; i++) {
            View tile = grid.getChildAt(i);
            int id = ((WindowCModel) tile.getTag()).getDevice_id();
            MorePicturePlay img = tile.findViewById(id == 5 ? R.id.switch_item_img : R.id.lift_item_img);
            // The open frame depends on the curtain kind: 7 for the switch curtain and 9 for the
            // lift curtain.
            int open = id == 5 ? 7 : 9;
            assertEquals(open, img.getCurrentBitmapId());
            tile.findViewById(R.id.turn_off).performClick();
            // server.take returns the next message with that name, so the tap must have sent a
            // device_control with state off.
            assertEquals("off", server.take("device_control").getJSONObject("device").getJSONObject("device_status").getString("state"));
            // the gateway reports the curtain closing: the drawing runs toward frame 0
            report(id, "off");
            LoopbackServer.await("curtain " + id + " mid-travel", () -> img.getCurrentBitmapId() > 0 && img.getCurrentBitmapId() < open);
            // its closed report arrives while it is still drawn mid-travel: it is drawn closed
            report(id, "off");
            // Waits on the stop flag rather than the frame, so the frame check below reads the
            // final drawing.
            LoopbackServer.await("curtain " + id + " stopped", () -> activity.flagList.get(indexOf(activity, id)).isStop());
            assertEquals("curtain " + id, 0, img.getCurrentBitmapId());
        }
    }

    /**
     * Returns the flagList index for a device id, or -1 when no flag matches.
     */
    private static int indexOf(CurtainControlActivity activity, int id) {
        for (int i = 0; i < activity.flagList.size(); i++) if (activity.flagList.get(i).getDeviceId() == id) return i;
        return -1;
    }
}
