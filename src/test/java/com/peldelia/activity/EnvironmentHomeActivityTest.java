/*
 * Tests the environment screen. One air box stored in room Bedroom appears as a tile titled
 * room-device. The screen sends device_state_get with type Air Box, and the answered readings fill
 * the tile with values and comfort-band labels. The server answers only the state query, with end
 * 1 and a single device 71.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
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
import org.xutils.DbManager;
import org.xutils.x;

/** The air boxes' readings are asked for and shown with their comfort bands. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentHomeActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Reads the text of a TextView inside a tile. It throws ClassCastException if the id names a
     * view of another kind.
     */
    private static String text(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    @Test
    public void airBoxReadingsAreShownWithTheirBands() throws Exception {
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                return "device_state_get".equals(r.optString("msg_name")) ? LoopbackServer.response(r,
                        "{\"end\":1,\"device_list\":[{\"device_id\":71,\"device_status\":{\"state\":\"online\","
                                + "\"pm25\":360,\"hcho\":12,\"temp\":2350,\"hum\":3990}}]}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(DeviceModel.class);
        db.delete(Room.class);
        Room bed = new Room();
        bed.setId(4);
        bed.setName("Bedroom");
        new RoomDao().AddNewRoom(db, bed);
        DeviceModel box = new DeviceModel();
        box.setDevice_id(71);
        box.setDevice_name("Air");
        box.setProduct_type("Air Box");
        box.setRoom_id(4);
        db.saveBindingId(box);
        EnvironmentHomeActivity activity = Robolectric.buildActivity(EnvironmentHomeActivity.class).setup().get();
        ViewGroup grid = activity.findViewById(R.id.grid_layout);
        View tile = grid.getChildAt(0);
        // The tile title joins the room name from room_id 4 and the device name with a hyphen.
        assertEquals("Bedroom-Air", text(tile, R.id.txt_name));

        assertEquals("Air Box", server.take("device_state_get").getJSONObject("device").getString("type"));
        // Awaited because the readings are filled only after the reply. The PM2.5 prefix marks
        // that they have arrived.
        LoopbackServer.await("readings shown", () -> text(tile, R.id.pm_value).startsWith("PM2.5"));
        // pm25 360 is shown as 36.00, so it is divided by 10 and printed with two decimals; the
        // test expects the good band.
        assertEquals("PM2.5：36.00ug", text(tile, R.id.pm_value));
        assertEquals(activity.getString(R.string.good), text(tile, R.id.pm_type));
        // hcho 12 is expected to fall in the harmful band.
        assertEquals(activity.getString(R.string.harmful), text(tile, R.id.jq_type));
        assertEquals(activity.getString(R.string.suitable), text(tile, R.id.temp_type));
        // hum 3990 is expected to be banded dry, and the hum_warm indicator becomes visible.
        assertEquals(activity.getString(R.string.dry), text(tile, R.id.hum_type));
        assertEquals(View.VISIBLE, tile.findViewById(R.id.hum_warm).getVisibility());
        // temp 2350 is divided by 100, giving 23.50°C, and is banded suitable.
        assertEquals(activity.getString(R.string.temp) + " 23.50°C", text(tile, R.id.temp_value));
    }
}
