/*
 * Drives BleDoorsScanner against a fake BLE key service and an HTTP backend. The door lists are
 * saved in the DoorConfig preferences, the fake key reports devices from nearby and fails every
 * open with code 7, and the scanner's results are read back from broadcasts. The first test
 * follows a failed open into the statistics upload, which the backend refuses once and accepts
 * later. The second checks that an early open does not block scanning.
 */
package com.ralveTro.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import com.belsalin.community.Backend;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The BLE key (whitelist, RSSI rule, five retries, result broadcast) and the door-open statistics queue. */
@RunWith(RobolectricTestRunner.class)
public class BleDoorsScannerTest {
    /**
     * Answers HTTP calls by path from its answers map and records them for request().
     */
    private Backend server;
    private Application app;
    /**
     * One "sn length/timeout/key" entry per openDoor call, in call order.
     */
    private final List<String> opened = new ArrayList<>();
    /**
     * Returned as a copy from getDiscoveredDevices, so tests add devices before scanning.
     */
    private final ArrayList<BleDevContext> nearby = new ArrayList<>();

    /** The door-key service as a phone near the doors sees it; every open fails with code 7. */
    private final BleService.RfBleKey key = new BleService.RfBleKey() {
        // Set by the scanner; openDoor posts failure code 7 to it on the main looper, so the
        // scanner hears of it only when the test idles the looper.
        private cn.com.milevia.rfBleService.OnCompletedListener listener;

        @Override
        public void init(List<byte[]> list) {
            // Keeps the list the scanner hands over so the test can count it.
            whiteList = new ArrayList<>(list);
        }

        @Override
        public void setOnCompletedListener(cn.com.milevia.rfBleService.OnCompletedListener l) {
            listener = l;
        }

        @Override
        public ArrayList<BleDevContext> getDiscoveredDevices() {
            return new ArrayList<>(nearby);
        }

        @Override
        public void openDoor(byte[] sn, int timeout, String key) {
            opened.add(sn.length + "/" + timeout + "/" + key);
            new Handler(Looper.getMainLooper()).post(() -> listener.OnCompleted(sn, 7));
        }
    };
    private List<byte[]> whiteList;

    /**
     * CONTROL_PASS is the same 18 hex digits that dev turns into the device's address, which is
     * how a saved door matches a nearby device.
     */
    private static JSONObject door(String pass, String name) throws Exception {
        return new JSONObject().put("ROUTE_NAME", "r").put("ROUTE_PASS", "p").put("ROUTE_MAC", "m").put("CONTROL_SN", "0")
                .put("CONTROL_PASS", pass).put("COMMUNITY_NAME", "Garden").put("DOOR_NAME", name).put("PROJECT_ID", "77");
    }

    private static BleDevContext dev(String hex, int rssi) {
        BleDevContext d = new BleDevContext();
        // Two hex digits per byte: 18 digits fill the first 9 bytes of mac.
        for (int i = 0; i < 9; i++) d.mac[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        d.rssi = rssi;
        return d;
    }

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        app = RuntimeEnvironment.getApplication();
        // Reports BLE support so the scanner goes on to bind the service.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BleService service = new BleService() {
            @Override
            public RfBleKey getRfBleKey() {
                return key;
            }
        };
        // Binding BleService yields this service's LocalBinder, through which the scanner gets the
        // fake key.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.new LocalBinder());
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    @Test
    public void findsNearbyUserDoorsAndRetriesAFailedOpenFiveTimes() throws Exception {
        app.getSharedPreferences("DoorConfig", Context.MODE_PRIVATE).edit().putString("DoorData", new JSONObject()
                .put("projectDoorList", new JSONArray().put(door("31000000000000A0FF", "Gate")))
                .put("doorList", new JSONArray().put(door("3200000000000000B1", "Far")).put(door("4100000000000000C2", "Hall")))
                .toString()).commit();
        nearby.add(dev("31000000000000A0FF", -80));
        nearby.add(dev("3200000000000000B1", -81));
        nearby.add(dev("4100000000000000C2", -40));
        // The backend refuses the statistics upload at first.
        server.answers.put("/api/stat/open/door", "{\"r\":\"500\"}");

        BleDoorsScanner scanner = BleDoorsScanner.getInstance();
        scanner.startBleScan();
        // Runs the scan and the broadcasts it posts.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // All three doors from both lists go into the whitelist.
        assertEquals(3, whiteList.size());
        Intent found = last("com.renvelor.brc.openDoor.SearchDeviceReceiver");
        @SuppressWarnings("unchecked")
        ArrayList<Owners> doors = (ArrayList<Owners>) found.getSerializableExtra("listobj");
        List<String> names = new ArrayList<>();
        for (Owners o : doors) names.add(o.getName() + o.getRssi());
        // Far at -81 is left out while Gate at -80 is kept, so the RSSI cut lies between them;
        // Gate comes from projectDoorList and Hall from doorList.
        assertEquals(List.of("Gate-80", "Hall-40"), names);

        scanner.openDoor(doors.get(1));
        ShadowLooper.idleMainLooper();
        // One attempt and five retries, since every open fails.
        assertEquals(6, opened.size());
        // The 9-byte serial, a timeout of 30 and the configured key string.
        assertEquals("9/30/YOUR_BLE_DOOR_KEY", opened.get(0));
        Intent result = last("com.renvelor.brc.openDoor.result");
        assertEquals(10000, result.getIntExtra("result", 0));
        assertEquals(7, result.getIntExtra("retCode", 0));

        // The failed open is reported; the server refuses it, so it waits in the queue for the next upload.
        JSONObject event = new JSONObject(server.request("/api/stat/open/door").getBody().readUtf8()).getJSONArray("params").getJSONObject(0);
        assertEquals("2", event.getString("openResults"));
        assertEquals("Hall", event.getString("doorName"));
        assertEquals(7, event.getInt("errCode"));
        // After the refused upload, the event is kept in the DoorDataStatistics preferences.
        Backend.await(() -> !app.getSharedPreferences("DoorDataStatistics", Context.MODE_PRIVATE).getString("DoorDataStatistics", "").isEmpty());
        // Clears the recorded calls so request() returns the next upload, not the refused one.
        server.seen.clear();
        server.answers.put("/api/stat/open/door", "{\"r\":\"200\"}");
        Config.uploadingDoorDataStatistics(app);
        RecordedRequest upload = server.request("/api/stat/open/door");
        assertTrue(upload.getBody().readUtf8().contains("\"doorName\":\"Hall\""));
        // The default "x" means the key must still exist and be empty for the wait to end.
        Backend.await(() -> app.getSharedPreferences("DoorDataStatistics", Context.MODE_PRIVATE).getString("DoorDataStatistics", "x").isEmpty());
    }

    @Test
    public void aTapBeforeTheKeyIsReadyDoesNotBlockTheNextScan() throws Exception {
        app.getSharedPreferences("DoorConfig", Context.MODE_PRIVATE).edit().putString("DoorData", new JSONObject()
                .put("doorList", new JSONArray().put(door("4100000000000000C2", "Hall"))).toString()).commit();
        nearby.add(dev("4100000000000000C2", -40));

        BleDoorsScanner scanner = BleDoorsScanner.getInstance();
        // An empty Owners opened before any scan or key binding; the scan after it must still
        // broadcast its results.
        scanner.openDoor(new Owners());
        scanner.startBleScan();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        last("com.renvelor.brc.openDoor.SearchDeviceReceiver");
    }

    private Intent last(String action) {
        Intent last = null;
        // Keeps the latest broadcast with the action; if there is none, the assert fails with the
        // action as its message.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) last = i;
        assertNotNull(action, last);
        return last;
    }
}
