/*
 * Tests the room-creation device picker against a MockWebServer set up through Net. route maps
 * paths to answer bodies, take returns recorded requests, and until polls a condition. setUp
 * stores a current house in the static RequestDatas, and tearDown clears it before stopping the
 * server. The activity loads the house devices on start, shows one row per device, and posts the
 * room with only the rows that were tapped.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.Net;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A new room takes the house devices that the user picks from the list. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        // The device rows load their icons with Picasso, whose provider hands it the context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        House h = new House();
        h.setHouseId("a1");
        // The static current house uses id a1, the same id passed as the houseId extra.
        RequestDatas.currentHouse = h;
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static data so the house does not leak into other tests.
        RequestDatas.clearDatas();
        Net.stop(server);
    }

    /**
     * The fixed screen qualifiers give the list a size, so its rows are laid out and on screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void listsHouseDevicesAndCreatesRoomWithThePickedOne() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // Two devices give two rows: d1 named Lamp and d2 named Lock.
        bodies.put("/homelink/house/device/list", "{\"code\":200,\"data\":{\"data\":["
                + "{\"iotId\":\"d1\",\"productName\":\"Lamp\"},{\"iotId\":\"d2\",\"productName\":\"Lock\"}]}}");
        bodies.put("/homelink/room/create", "{\"code\":200}");
        Net.route(server, bodies);
        // Type 0 with a room name and picture is the create-room path; the name Hall must come
        // back in the request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class)
                .putExtra("type", 0).putExtra("roomName", "Hall").putExtra("roomPicture", "p").putExtra("houseId", "a1");
        AddDeviceActivity a = Robolectric.buildActivity(AddDeviceActivity.class, intent).setup().get();
        // The device list is the first request, sent during setup.
        assertEquals("/homelink/house/device/list", Net.take(server).getPath());
        RecyclerView list = a.findViewById(R.id.deviceLV);
        // Polls until the list is on screen and has created both rows.
        Net.until("the device rows", () -> {
            Net.assertOnScreen(list);
            return list.getChildCount() == 2;
        });
        // The first text in each row is the product name, in answer order.
        assertEquals(java.util.Arrays.asList("Lamp", "Lock"), java.util.Arrays.asList(
                Net.texts(list.getChildAt(0)).get(0), Net.texts(list.getChildAt(1)).get(0)));

        // Tapping the second row picks Lock, whose id is d2.
        Tap.on(list.getChildAt(1));
        Tap.on(a.findViewById(R.id.menuTV));
        // Waits for a request to the create path, skipping any others.
        RecordedRequest create = Net.take(server, "/homelink/room/create");
        JSONObject sent = JSON.parseObject(create.getBody().readUtf8());
        assertEquals("Hall", sent.getString("roomName"));
        // Only d2 is sent, so the row that was not tapped stays out of the room.
        assertEquals(java.util.Collections.singletonList("d2"), sent.getJSONArray("deviceIdList").toJavaList(String.class));
    }
}
