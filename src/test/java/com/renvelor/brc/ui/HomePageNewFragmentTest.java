/*
 * Drives MainTabActivity's home page against the TestServer and fakes the BLE door service.
 * tapModule serves a home grid with a single module, waits until it is drawn, and returns the
 * Intent its click starts. The module tests check the target screen for codes 2, 10 and 15. The
 * door test binds a fake BleService whose key reports two nearby devices matching two configured
 * doors. It checks the list dialog the scanner shows and that picking a door ends in the success
 * toast.
 */
package com.renvelor.brc.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import com.ralveTro.internal.BleDoorsScanner;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.category.GrouponShopActivity;
import com.renvelor.brc.ui.category.NewsActivity;
import com.renvelor.brc.ui.me.PackageWebView;
import java.util.ArrayList;
import java.util.List;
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

/** A home module opens its screen, and the home page hears the doors nearby and the open's result. */
@RunWith(RobolectricTestRunner.class)
public class HomePageNewFragmentTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception {
        net.stop();
        // The door test sets this system property; clearing it here keeps it from leaking into
        // later tests in the same JVM.
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    private MainTabActivity home() {
        // initAfterPermission must run before the activity is built, so the home page starts with
        // the app already initialized.
        AppContext.getInstance().initAfterPermission();
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    @Test
    public void aTappedModuleOpensTheScreenOfItsCode() throws Exception {
        Intent next = tapModule("2", "在线团购");
        assertEquals(GrouponShopActivity.class.getName(), next.getComponent().getClassName());
        // The started screen receives the tapped module's HomeInfo under the extra key "0".
        assertEquals("2", ((HomeInfo) next.getSerializableExtra("0")).getModule());
    }

    /** Taps the only module of the home grid, served with this code and name, and gives the screen it starts. */
    private Intent tapModule(String code, String name) throws Exception {
        // The picName field carries the module code and funcName the label; "middle" is left empty
        // so the top grid holds exactly one item.
        net.on("/getPicByRoleIdAndType.action", "{\"top\":[{\"picName\":\"" + code + "\",\"funcName\":\"" + name + "\",\"enable\":\"启用\"}],\"middle\":[]}");
        MainTabActivity main = home();
        RecyclerView top = main.findViewById(R.id.top_recyclerview);
        Net.until("the module shown", () -> top.getChildCount() > 0);
        // Drops any activity started during setup, so the value returned below is the one started
        // by the tap.
        shadowOf(main).clearNextStartedActivities();
        top.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void module10ListsTheArticlesOfItsContentList() throws Exception {
        Net.prefs("token", "T1", "userType", "1", "contactId", "C4", "projectId", "77");
        net.on("/xt/app/listContent.app", "{\"data\":{\"list\":[{\"id\":\"N8\",\"title\":\"Lift check Monday\",\"newstype\":\"0\",\"status\":\"0\"}]}}");
        Intent next = tapModule("10", "社区资讯");
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
        Net.until("the article row", () -> Net.shows(news.getWindow().getDecorView(), "Lift check Monday"));
        // Module 10 asks for list contents with contentType 1 and classId 8, as the request path
        // shows.
        assertTrue(net.take("/xt/app/listContent.app").getPath().endsWith("contentType=1&classId=8"));
    }

    @Test
    public void module15OpensTheParcelPage() throws Exception {
        Net.prefs("token", "T1", "userType", "1", "contactId", "C4", "projectId", "77");
        Intent next = tapModule("15", "我的包裹");
        assertEquals(PackageWebView.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomePageListsTheDoorsNearbyAndTellsTheOpensResult() throws Exception {
        // Turns on Robolectric's check of receiver export flags for this test only; tearDown
        // removes it.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        List<BleDevContext> nearby = new ArrayList<>();
        // Fake key: getDiscoveredDevices hands out a copy of the nearby list. openDoor reports
        // status 0 through the stored listener, posted to the main looper so the result arrives
        // asynchronously, as it would from a real device.
        BleService.RfBleKey key = new BleService.RfBleKey() {
            private cn.com.milevia.rfBleService.OnCompletedListener listener;
            @Override public void init(List<byte[]> list) { }
            @Override public void setOnCompletedListener(cn.com.milevia.rfBleService.OnCompletedListener l) { listener = l; }
            @Override public ArrayList<BleDevContext> getDiscoveredDevices() { return new ArrayList<>(nearby); }
            @Override public void openDoor(byte[] sn, int timeout, String k) {
                new Handler(Looper.getMainLooper()).post(() -> listener.OnCompleted(sn, 0));
            }
        };
        BleService service = new BleService() {
            @Override public RfBleKey getRfBleKey() { return key; }
        };
        // Any bindService for BleService now receives this service's binder, so the app talks to
        // the fake key.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.new LocalBinder());
        // Two configured doors whose CONTROL_PASS strings are exactly the hex used for the nearby
        // devices below, so both count as reachable.
        app.getSharedPreferences("DoorConfig", Context.MODE_PRIVATE).edit().putString("DoorData", new JSONObject()
                .put("projectDoorList", new JSONArray().put(door("31000000000000A0FF", "Gate")).put(door("4100000000000000C2", "Hall")))
                .toString()).commit();
        nearby.add(dev("31000000000000A0FF"));
        nearby.add(dev("4100000000000000C2"));
        Net.prefs("token", "T1", "userType", "1", "contactId", "C4", "projectId", "77", "loginPhone", "13800000000", "loginPass", "p");
        // Nulls the scanner's static singleton through reflection, so getInstance creates a fresh
        // one that binds the fake service rather than reusing one from an earlier test.
        java.lang.reflect.Field single = BleDoorsScanner.class.getDeclaredField("mBleDoorsScanner");
        single.setAccessible(true);
        single.set(null, null);

        home();
        BleDoorsScanner.getInstance().startBleScan();
        Net.until("the door list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog doors = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = doors.getListView();
        assertEquals(2, list.getCount());
        assertEquals(List.of("Gate", "Hall"), List.of(list.getItemAtPosition(0).toString(), list.getItemAtPosition(1).toString()));

        // The list may not have laid out its rows yet, so a placeholder view stands in; position 1
        // picks "Hall".
        list.performItemClick(list.getChildAt(1) == null ? new View(app) : list.getChildAt(1), 1, 1);
        Net.until("the result", () -> Net.toasted("开门成功！"));
    }

    /**
     * Only CONTROL_PASS and DOOR_NAME differ between doors; the other fields are fixed filler with
     * PROJECT_ID matching projectId "77" in the prefs.
     */
    private static JSONObject door(String pass, String name) throws Exception {
        return new JSONObject().put("ROUTE_NAME", "r").put("ROUTE_PASS", "p").put("ROUTE_MAC", "m").put("CONTROL_SN", "0")
                .put("CONTROL_PASS", pass).put("COMMUNITY_NAME", "Garden").put("DOOR_NAME", name).put("PROJECT_ID", "77");
    }

    private static BleDevContext dev(String hex) {
        BleDevContext d = new BleDevContext();
        // Reads the 18-character hex as nine bytes, two characters each; for example "A0" parses
        // to 160 and casts to the byte -96.
        for (int i = 0; i < 9; i++) d.mac[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        d.rssi = -40;
        return d;
    }
}
