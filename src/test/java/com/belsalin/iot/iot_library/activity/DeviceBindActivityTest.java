/*
 * Restores the device-bind screen with a product, device, token and room already in its intent. It
 * checks that the screen sends the bind request, then a request carrying the room, and then
 * closes. The fake server hands out its queued answers in order.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import com.renvelor.brc.Net;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device handed over with its room binds to that room at once and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
    }

    @After
    public void tearDown() throws Exception {
        Net.stop(server);
    }

    @Test
    public void restoredScreenWithRoomBindsDevice() throws Exception {
        // The first answer returns iot1 as data; the second is a plain success.
        server.enqueue(Net.json("{\"code\":200,\"data\":\"iot1\"}"));
        server.enqueue(Net.json("{\"code\":200}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindActivity.class)
                .putExtra("groupId", "a1").putExtra("productKey", "pk1").putExtra("deviceName", "dn1")
                .putExtra("token", "t1").putExtra("roomId", "r1");
        // A non-null saved state makes this a restored start rather than a fresh one.
        DeviceBindActivity a = Robolectric.buildActivity(DeviceBindActivity.class, intent).create(new Bundle()).get();
        assertEquals("/awss/token/user/bind", Net.take(server).getPath());
        // The second request's body contains the room id r1.
        assertTrue(Net.take(server).getBody().readUtf8().contains("r1"));
        Net.until("the screen closes", a::isFinishing);
    }
}
