/*
 * Opens ShareActivity for a room share through Robolectric against Net's loopback server, checks
 * that the share title is on screen, recreates the activity and checks the title again. The toast
 * count is taken as the sign that each creation's answer has arrived, so the test waits for one
 * toast and then two. Waiting for both keeps an answer from arriving during a later test.
 * Net.start must run before the activity is built, and tearDown clears RequestDatas and stops the
 * server.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;

/** Sharing a room: the share screen survives being recreated, e.g. on rotation, and shows the room share again. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // start also sets the host property and turns clicks back on, so it has to run before any
        // activity is built.
        server = Net.start();
    }

    @After
    public void tearDown() throws Exception {
        // Static data survives between tests in the same JVM even though each test gets a fresh
        // Application, so it is cleared here.
        RequestDatas.clearDatas();
        Net.stop(server);
    }

    @Test
    public void roomShareSurvivesRecreation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.KEY_GROUP_ID, "a1").putExtra(ShareActivity.KEY_HOUSE_NAME, "Home")
                .putExtra(ShareActivity.KEY_ROOM_ID, "r1").putExtra(ShareActivity.KEY_ROOM_NAME, "Hall")
                .putExtra(ShareActivity.KEY_BIZTYPE, "ROOM_SHARE");
        // setup() runs create, start, post-create, resume and visible, so the decor view holds
        // laid-out texts.
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        String title = c.get().getString(R.string.label_share_room);
        // Net.shows matches by substring among visible TextViews, so a title with more text around
        // it still passes.
        assertTrue(Net.shows(c.get().getWindow().getDecorView(), title));
        // The share code's request is answered before the screen is recreated, and again after.
        Net.until("the first answer", () -> org.robolectric.shadows.ShadowToast.shownToastCount() == 1);
        // recreate() destroys the activity and builds a new one from saved state, so c.get()
        // returns a different instance afterwards.
        c.recreate();
        assertTrue(Net.shows(c.get().getWindow().getDecorView(), title));
        // The toast count is cumulative over the test, so 2 means one more toast after recreation.
        Net.until("the second answer", () -> org.robolectric.shadows.ShadowToast.shownToastCount() == 2);
    }
}
