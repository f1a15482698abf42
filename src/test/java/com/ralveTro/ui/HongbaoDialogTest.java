/*
 * Drives the red packet dialog on a real door screen against a local Backend, then reads the JSON
 * body that each dialog posts to the confirm path. The setup stores the user and project ids
 * through SpUtil and names the gate. The test opens one dialog and closes a second. Opening must
 * post confirmStatus "1" with the packet id, user id and gate name, report true to the listener,
 * hide the dialog and send nothing more; closing must post "0" for its own packet. The listener
 * records every callback, and userCancel adds false, so a wrong callback shows up in the asserted
 * list.
 */
package com.ralveTro.ui;

import static org.junit.Assert.*;

import com.belsalin.community.Backend;
import com.ralveTro.internal.Owners;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The red packet offered after a door opens is confirmed when opened and declined when closed. */
@RunWith(RobolectricTestRunner.class)
public class HongbaoDialogTest {
    private static final String CONFIRM = "/red/v1/packet/confirm";
    private Backend server;
    private OkoDoorActivity door;
    private final Owners gate = new Owners();

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        // Runs the app context's post-consent initialisation before any screen is built in this
        // test.
        com.renvelor.brc.AppContext.getInstance().initAfterPermission();
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        // These stored values travel into the confirm body: userId "u7" is asserted below.
        sp.setValue("contactId", "u7");
        sp.setValue("projectId", "P5");
        gate.setName("North gate");
        door = Robolectric.buildActivity(OkoDoorActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void openingConfirmsThePacketAndClosingDeclinesIt() throws Exception {
        server.answers.put(CONFIRM, "{\"status\":\"0\"}");
        List<Boolean> opened = new ArrayList<>();
        HongbaoDialog offer = new HongbaoDialog(door, "RP1", "5", "t", "5 beans", gate);
        offer.setIHongbaoOpenedListener(new HongbaoDialog.IHongbaoOpenedStatusListener() {
            @Override
            public void open(boolean resourceSupported) {
                opened.add(resourceSupported);
            }

            @Override
            public void userCancel() {
                opened.add(false);
            }
        });
        offer.show();
        offer.findViewById(R.id.iv_open).performClick();
        JSONObject confirm = new JSONObject(server.request(CONFIRM).getBody().readUtf8());
        assertEquals("RP1", confirm.getString("redPacketFrozenId"));
        assertEquals("1", confirm.getString("confirmStatus"));
        assertEquals("u7", confirm.getString("userId"));
        assertEquals("North gate", confirm.getString("resourceName"));
        // The listener is called through the main looper, so each round advances it 100 ms until a
        // callback has been recorded.
        Backend.await(() -> { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); return !opened.isEmpty(); });
        assertEquals(List.of(true), opened);
        assertFalse(offer.isShowing());
        // Exactly one confirm request is allowed: if the close path also ran after opening, a
        // second, declining request would make the count 2.
        assertEquals("an opened packet is not declined", 1, server.seen.stream().filter(r -> r.getPath().equals(CONFIRM)).count());

        // Cleared so that requests from the first dialog do not mix with those of the second.
        server.seen.clear();
        HongbaoDialog second = new HongbaoDialog(door, "RP2", "5", "t", "5 beans", gate);
        second.show();
        // Closing instead of opening, so the same confirm path must now carry confirmStatus "0"
        // for RP2.
        second.findViewById(R.id.iv_close).performClick();
        JSONObject decline = new JSONObject(server.request(CONFIRM).getBody().readUtf8());
        assertEquals("RP2", decline.getString("redPacketFrozenId"));
        assertEquals("0", decline.getString("confirmStatus"));
    }
}
