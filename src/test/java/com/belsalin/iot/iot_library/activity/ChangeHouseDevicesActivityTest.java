/*
 * Three answers are queued in the order the requests must arrive: the two-room list, the unbind
 * answer, then a one-room list. The test calls onActivityResult directly with the moved device's
 * iotId, which should send an unbind and then a fresh list request. Afterwards the container must
 * hold only the new rooms, not the old rooms plus the new.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.Net;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The house's devices show grouped by room; after a device is moved the list is shown afresh, each room once. */
@RunWith(RobolectricTestRunner.class)
public class ChangeHouseDevicesActivityTest {
    /**
     * Two devices each in their own room, which gives two room groups.
     */
    private static final String TWO_ROOMS = "{\"code\":200,\"data\":{\"data\":["
            + "{\"iotId\":\"d1\",\"productName\":\"Lamp\",\"roomInfo\":{\"spaceId\":\"r1\",\"spaceName\":\"Hall\"}},"
            + "{\"iotId\":\"d2\",\"productName\":\"Lock\",\"roomInfo\":{\"spaceId\":\"r2\",\"spaceName\":\"Study\"}}]}}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        // The device rows load their icons with Picasso, whose provider hands it the context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @After
    public void tearDown() throws Exception {
        RequestDatas.clearDatas();
        Net.stop(server);
    }

    @Test
    public void reloadAfterUnbindShowsEachRoomOnce() throws Exception {
        // MockWebServer serves queued answers in order, so a request out of sequence would get the
        // wrong body.
        server.enqueue(Net.json(TWO_ROOMS));
        server.enqueue(Net.json("{\"code\":200}"));
        server.enqueue(Net.json("{\"code\":200,\"data\":{\"data\":["
                + "{\"iotId\":\"d1\",\"productName\":\"Lamp\",\"roomInfo\":{\"spaceId\":\"r1\",\"spaceName\":\"Hall\"}}]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeHouseDevicesActivity.class).putExtra("houseId", "a1");
        ChangeHouseDevicesActivity a = Robolectric.buildActivity(ChangeHouseDevicesActivity.class, intent).setup().get();
        // Each child of this layout is one room group.
        LinearLayout rooms = a.findViewById(R.id.devicesContainerLL);
        assertEquals("/homelink/house/device/list", Net.take(server).getPath());
        Net.until("both rooms", () -> rooms.getChildCount() == 2);

        // Request code 2 with RESULT_OK and iotId d2 is what triggers the unbind of d2.
        a.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("iotId", "d2"));
        assertEquals("/homelink/device/unbind", Net.take(server).getPath());
        assertEquals("/homelink/house/device/list", Net.take(server).getPath());
        // Waits for any change from two groups; if the old groups were kept, the count would be 3
        // and the next check fails.
        Net.until("the reloaded list", () -> rooms.getChildCount() != 2);
        assertEquals(1, rooms.getChildCount());
        // The texts come out room name first, then its device names.
        assertEquals(java.util.Arrays.asList("Hall", "Lamp"), Net.texts(rooms));
    }
}
