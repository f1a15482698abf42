/*
 * Opens the member permission screen for house a1, with a fake server that answers the device-list
 * path. It waits until the device list has an adapter, then presses the menu and checks the intent
 * that starts the share screen. The device that has no roomInfo must still be passed on. The
 * static RequestDatas is cleared after the test along with the server.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.Net;
import java.util.Arrays;
import java.util.Collections;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding a member: the house's devices are listed, and the menu goes on to sharing them. */
@RunWith(RobolectricTestRunner.class)
public class MemberPermissionSettingActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() throws Exception {
        RequestDatas.clearDatas();
        Net.stop(server);
    }

    @Test
    public void sharesEveryDeviceOfTheHouseAlsoOneWithoutARoom() throws Exception {
        // Two devices: d1 in room Hall, and d2 with no roomInfo at all.
        Net.route(server, Collections.singletonMap("/homelink/house/device/list", "{\"code\":200,\"data\":{\"data\":["
                + "{\"iotId\":\"d1\",\"productName\":\"Lamp\",\"roomInfo\":{\"spaceId\":\"r1\",\"spaceName\":\"Hall\"}},"
                + "{\"iotId\":\"d2\",\"productName\":\"Plug\"}]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberPermissionSettingActivity.class).putExtra("houseId", "a1");
        MemberPermissionSettingActivity a = Robolectric.buildActivity(MemberPermissionSettingActivity.class, intent).setup().get();
        // Both the view and its adapter are checked for null because the device list arrives
        // asynchronously.
        Net.until("the device list", () -> {
            ExpandableListView devices = a.findViewById(R.id.deviceELV);
            return devices != null && devices.getExpandableListAdapter() != null;
        });

        Tap.on(a.findViewById(R.id.menuIV));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Both ids, in the order listed, including d2 which has no room.
        assertEquals(Arrays.asList("d1", "d2"), share.getStringArrayListExtra("deviceIds"));
    }
}
