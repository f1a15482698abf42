/*
 * Tests the door screen end to end on Robolectric against a local Backend. A pinned "open door"
 * shortcut launches TmpActivity, which restarts the door screen with the shortCut extra. A door in
 * range opens, is reported to the stat path and the packet generate path, and a HongbaoDialog is
 * shown; opening that packet leads to a detail screen showing the jdNum amount. With Wi-Fi off,
 * the Wi-Fi button opens a prompt. The in-range tests share openTheDoorInRange, which stores the
 * user, a one-door list, an enabled BLE adapter bound to a BleService and canned answers, then
 * starts the screen and runs the looper past the first scan.
 */
package com.ralveTro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;
import cn.com.milevia.rfBleService.BleService;
import com.belsalin.community.Backend;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A door of the user's list in range opens, the opening is counted and a red packet is offered;
 * once opened, its detail shows the amount.
 * The door screen pins an "open door" shortcut whose launch screen reopens the door screen in shortcut mode. */
@RunWith(RobolectricTestRunner.class)
public class OkoDoorActivityTest {
    private Backend server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        app = RuntimeEnvironment.getApplication();
        com.renvelor.brc.AppContext.getInstance().initAfterPermission();
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void pinnedShortcutOpensTheDoorScreenInShortcutMode() {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // The shadow accepts pin requests only when support is reported; without this nothing
        // would be pinned and the size check would see 0.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        OkoDoorActivity door = Robolectric.buildActivity(OkoDoorActivity.class).setup().get();
        door.findViewById(R.id.tv_short_cut).performClick();
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent launch = pinned.get(0).getIntent();
        // The pinned shortcut targets TmpActivity rather than the door screen itself.
        assertEquals(TmpActivity.class.getName(), launch.getComponent().getClassName());

        // The storage, phone and location permissions are granted before TmpActivity is built, so
        // its start is tested with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TmpActivity tmp = Robolectric.buildActivity(TmpActivity.class, launch).setup().get();
        Intent next = shadowOf(tmp).getNextStartedActivity();
        assertEquals(OkoDoorActivity.class.getName(), next.getComponent().getClassName());
        // The default false makes a missing shortCut extra fail the check.
        assertTrue(next.getBooleanExtra("shortCut", false));
    }

    @Test
    public void aDoorInRangeOpensIsCountedAndOffersARedPacket() throws Exception {
        OkoDoorActivity door = openTheDoorInRange();
        // The state line must show the screen's success message once the door has opened.
        assertEquals("开门成功，主人欢迎回家！", ((TextView) door.findViewById(R.id.tv_state_info)).getText().toString());
        // The stat body wraps events in a params array; the first event must report result "1" and
        // the gate name taken from the stored door list.
        JSONObject event = new JSONObject(server.request("/api/stat/open/door").getBody().readUtf8()).getJSONArray("params").getJSONObject(0);
        assertEquals("1", event.getString("openResults"));
        assertEquals("North gate", event.getString("doorName"));
        // The generate request names the same door with openStatus "1", tying the offer to a
        // successful opening.
        JSONObject offer = new JSONObject(server.request("/red/v1/packet/generate").getBody().readUtf8());
        assertEquals("North gate", offer.getString("resourceName"));
        assertEquals("1", offer.getString("openStatus"));
        // The dialog appears only after the generate answer comes back, so the wait polls until
        // the latest dialog is a HongbaoDialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof HongbaoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOpenedRedPacketsDetailShowsItsAmount() throws Exception {
        // Set before the door opens so that the confirm request the dialog sends gets this answer.
        server.answers.put("/red/v1/packet/confirm", "{\"status\":\"0\"}");
        OkoDoorActivity door = openTheDoorInRange();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof HongbaoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        // Opening the packet must finish the door screen; the looper moves 100 ms per round until
        // isFinishing, and the next started activity is then the detail screen.
        Backend.await(() -> { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); return door.isFinishing(); });
        Intent detail = shadowOf(door).getNextStartedActivity();
        HongbaoDetailActivity shown = Robolectric.buildActivity(HongbaoDetailActivity.class, detail).setup().get();
        // "5" is jdNum from the generate answer in openTheDoorInRange, carried through the dialog
        // to the detail screen's point text.
        assertEquals("5", ((TextView) shown.findViewById(R.id.tv_point)).getText().toString());
    }

    @Test
    public void withWifiOffTheOpenWifiButtonTakesATap() {
        new SpUtil(app).setValue("userType", "3");
        app.getSystemService(android.net.wifi.WifiManager.class).setWifiEnabled(false);
        OkoDoorActivity door = Robolectric.buildActivity(OkoDoorActivity.class).setup().get();
        // checkedPerformClick fails when the view is not shown or not enabled, so the button must
        // be tappable while Wi-Fi is off.
        shadowOf((android.view.View) door.findViewById(R.id.bt_refresh_wifi)).checkedPerformClick();
        // Only the start of the message is fixed, so the rest of the prompt may vary.
        assertTrue(((TextView) Backend.inDialog(R.id.message)).getText().toString().startsWith("打开WIFI"));
    }

    /** The user's own door is in range of the BLE key when the door screen opens; the server counts it and offers 5 beans. */
    private OkoDoorActivity openTheDoorInRange() throws Exception {
        SpUtil sp = new SpUtil(app);
        sp.setValue("userType", "3");
        sp.setValue("contactId", "u7");
        sp.setValue("projectId", "P5");
        // One door whose DOOR_NAME is the gate name asserted in the tests and whose PROJECT_ID
        // matches the stored projectId P5.
        JSONObject gate = new JSONObject().put("ROUTE_NAME", "r").put("ROUTE_PASS", "p").put("ROUTE_MAC", "m").put("CONTROL_SN", "0")
                .put("CONTROL_PASS", "31000000000000A0FF").put("COMMUNITY_NAME", "Garden").put("DOOR_NAME", "North gate").put("PROJECT_ID", "P5");
        // commit writes synchronously, so the door list is stored before the screen is built and
        // reads it.
        app.getSharedPreferences("DoorConfig", Context.MODE_PRIVATE).edit().putString("DoorData", new JSONObject().put("doorList", new JSONArray().put(gate)).toString()).commit();
        // LE support and an enabled adapter are set up, then binding to BleService is answered
        // with a real service instance's binder, so the screen's bind reaches it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleService ble = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), ble.onBind(new Intent(app, BleService.class)));
        // Answers for the two paths that an opening triggers; the generate data carries jdNum 5
        // and packet id RP1, which later checks rely on.
        server.answers.put("/api/stat/open/door", "{\"r\":\"200\"}");
        server.answers.put("/red/v1/packet/generate", "{\"status\":\"0\",\"data\":{\"jdNum\":5,\"redPacketFrozenId\":\"RP1\","
                + "\"activityTitle\":\"Spring\",\"activitySpecification\":\"5 beans\",\"interval\":60,\"adList\":[]}}");
        OkoDoorActivity.queryAgainReset();

        OkoDoorActivity door = Robolectric.buildActivity(OkoDoorActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first scan reads what it found after 0.8 s
        return door;
    }
}
