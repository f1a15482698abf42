/*
 * Drives LightControlActivity for room 2 against a LoopbackServer standing in for gateway SN01.
 * Cached LightModels in BaseActivity's static state map decide which lights get tiles and which
 * are asked for their state. Each tile's tag is the cached model it shows. A tap sends the
 * opposite of that model's state, or a toast if it is offline. A pushed device_state_report then
 * updates the model, and the tile reads the updated model.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.peldelia.bean.Config;
import com.peldelia.bean.LightModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.daoImpl.RoomDao;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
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
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

/** Switch a room's light from its lighting screen; the gateway's report redraws the tile. */
@RunWith(RobolectricTestRunner.class)
public class LightControlActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        // The state map is static and outlives the activity, so it is cleared to keep cached
        // lights from reaching the next test.
        BaseActivity.getStateMap().clear();
        server.close();
    }

    /**
     * Builds a light in room 2 with attr Light and the given state string: "on", "off" or
     * "offline" in these tests.
     */
    static LightModel light(int id, String name, String state) {
        LightModel l = new LightModel();
        l.setDevice_id(id);
        l.setDevice_name(name);
        l.setDevice_attr("Light");
        l.setRoom_id(2);
        l.setState(state);
        return l;
    }

    /**
     * Builds the sort entry the intent lists for a light in room 2, which is what the activity is
     * given to decide which lights belong to the room.
     */
    static RoomDeviceSort sort(int id) {
        RoomDeviceSort s = new RoomDeviceSort();
        s.setDeviceId(id);
        s.setRoomId(2);
        s.setDeviceAttr("Light");
        return s;
    }

    /** The gateway answers on this machine, and room 2 is the hall. */
    private void connectToTheGatewayWithAHall() throws Exception {
        // Connects to the loopback gateway and stores room 2 as Hall, so the screen title reads
        // "Hall:" followed by the lighting title.
        server = new LoopbackServer().asRemote();
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        // Rooms are deleted first because the database is shared between tests.
        db.delete(Room.class);
        Room hall = new Room();
        hall.setId(2);
        hall.setName("Hall");
        new RoomDao().AddNewRoom(db, hall);
    }

    @Test
    public void tappingALightSendsTheOppositeStateAndTheReportRedrawsIt() throws Exception {
        connectToTheGatewayWithAHall();
        LightModel lamp = light(7, "Lamp", "on");
        LightModel spot = light(9, "Spot", "offline");
        // Lights 7 and 9 have cached states (on and offline); light 8 has none.
        BaseActivity.getStateMap().put(7, lamp);
        BaseActivity.getStateMap().put(9, spot);
        ArrayList<RoomDeviceSort> sorted = new ArrayList<>();
        sorted.add(sort(7));
        sorted.add(sort(8));
        sorted.add(sort(9));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LightControlActivity.class)
                .putExtra("roomId", 2).putParcelableArrayListExtra("lightSort", sorted);
        LightControlActivity activity = Robolectric.buildActivity(LightControlActivity.class, start).setup().get();
        assertEquals("Hall:" + activity.getString(R.string.title_lighting), ((TextView) activity.findViewById(R.id.theme)).getText().toString());
        // only the light without a known state is asked for
        JSONObject ask = server.take("device_state_get");
        // The state request must name 8 and must not begin a list with 7; this is a loose check on
        // the JSON text.
        assertTrue(ask.toString(), ask.toString().contains("8") && !ask.toString().contains("[7"));

        ViewGroup grid = activity.findViewById(R.id.grid_layout);
        // Only the two cached lights get tiles; the sort entry for 8 adds none.
        assertEquals(2, grid.getChildCount());
        // Tiles are found by tag identity, which works because each tag is the very model object
        // put into the state map.
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).getTag() == spot) grid.getChildAt(i).performClick();
        assertEquals(activity.getString(R.string.toast_device_offline), ShadowToast.getTextOfLatestToast());
        // An offline light only shows a toast; nothing is sent.
        assertTrue(server.received.isEmpty());
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).getTag() == lamp) grid.getChildAt(i).performClick();
        JSONObject control = server.take("device_control");
        assertEquals("SN01", control.getString("to"));
        assertEquals(7, control.getJSONObject("device").getInt("device_id"));
        // The lamp is cached as on, so the tap sends the opposite, off.
        assertEquals("off", control.getJSONObject("device").getJSONObject("device_status").getString("state"));

        // The pushed report is an unsolicited message from the gateway; the test then polls until
        // tile 7's model reads off.
        server.push(new JSONObject("{\"msg_class\":\"control_mgmt\",\"msg_name\":\"device_state_report\",\"msg_type\":\"report\","
                + "\"device\":{\"device_id\":7,\"device_status\":{\"state\":\"off\"}}}"));
        LoopbackServer.await("tile redrawn", () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object tag = grid.getChildAt(i).getTag();
                if (tag instanceof LightModel && ((LightModel) tag).getDevice_id() == 7) return "off".equals(((LightModel) tag).getState());
            }
            return false;
        });
    }

    @Test
    public void aSecondTapAfterTheReportSendsTheReportedOpposite() throws Exception {
        connectToTheGatewayWithAHall();
        BaseActivity.getStateMap().put(7, light(7, "Lamp", "on"));
        ArrayList<RoomDeviceSort> sorted = new ArrayList<>();
        sorted.add(sort(7));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LightControlActivity.class)
                .putExtra("roomId", 2).putParcelableArrayListExtra("lightSort", sorted);
        LightControlActivity activity = Robolectric.buildActivity(LightControlActivity.class, start).setup().get();
        ViewGroup grid = activity.findViewById(R.id.grid_layout);
        grid.getChildAt(0).performClick();
        // The first tap reverses the cached on, so it sends off.
        assertEquals("off", server.take("device_control").getJSONObject("device").getJSONObject("device_status").getString("state"));

        // a state refresh caches a new model for the light; the report then updates that one
        BaseActivity.getStateMap().put(7, light(7, "Lamp", "on"));
        server.push(new JSONObject("{\"msg_class\":\"control_mgmt\",\"msg_name\":\"device_state_report\",\"msg_type\":\"report\","
                + "\"device\":{\"device_id\":7,\"device_status\":{\"state\":\"off\"}}}"));
        LoopbackServer.await("tile redrawn", () -> "off".equals(((LightModel) grid.getChildAt(0).getTag()).getState()));
        grid.getChildAt(0).performClick();
        assertEquals("on", server.take("device_control").getJSONObject("device").getJSONObject("device_status").getString("state"));
    }
}
