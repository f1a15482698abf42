/*
 * Checks that a camera list screen, once destroyed, no longer relays the camera library's status
 * reports to the default EventBus. The screen is set up and torn down, a Listener that records
 * every IPCamera event is registered, and a report is injected through
 * BridgeService.PPPPMsgNotify. Nothing may be heard, and the destroyed screen must no longer be
 * registered on the bus.
 */
package com.peldelia.activity.ipc;

import static org.junit.Assert.*;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The camera list takes the camera library's reports while it is open, and only then. */
@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    /**
     * Records each IPCamera event posted on the bus as "uid:status", so the test can see whether
     * any report was passed on.
     */
    public static class Listener {
        final List<String> heard = new ArrayList<>();

        @Subscribe
        public void on(IPCamera camera) {
            heard.add(camera.getUID() + ":" + camera.getStatus());
        }
    }

    @Test
    public void aClosedListNoLongerPassesOnCameraReports() {
        ActivityController<CameraListActivity> controller = Robolectric.buildActivity(CameraListActivity.class).setup();
        CameraListActivity activity = controller.get();
        // The screen is destroyed before the report is sent, so any event heard afterwards would
        // come from a list that is already closed.
        controller.pause().stop().destroy();
        Listener listener = new Listener();
        // The default bus is process-wide, so the listener sees IPCamera events from any poster.
        EventBus.getDefault().register(listener);
        try {
            // Injects a report as the camera library would deliver it, for one UID.
            BridgeService.PPPPMsgNotify("VSTC000001ABCDE", 0, 2);
            // An empty list means no IPCamera event reached the bus.
            assertEquals("[]", listener.heard.toString());
            assertFalse(EventBus.getDefault().isRegistered(activity));
        } finally {
            // Unregistered in finally because the default bus would otherwise keep the listener
            // into later tests.
            EventBus.getDefault().unregister(listener);
        }
    }
}
