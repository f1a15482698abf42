/*
 * Exercises the gateway home screen against a loopback server whose replies each test installs
 * through answer(). answer() also records every request in all, which lets startupSent count
 * finished start-up syncs. setUp connects the shared client and seeds "userInfo" with a phone
 * number, remote token RT-1 and gateway token GT-0. It also selects SN01 and empties the Version
 * and Room tables. start() launches MainActivity with two gateways in its intent and keeps the
 * controller, so tearDown can destroy every screen it started before closing the server and
 * clearing the peephole devices.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.eques.icvss.api.ICVSSUserInstance;
import com.peldelia.activity.eques.EquesPeepHoleListActivity;
import com.peldelia.activity.ipc.AddCameraActivity;
import com.peldelia.activity.ipc.CameraListFragment;
import com.peldelia.activity.ipc.PlayActivity;
import com.peldelia.bean.Config;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.bean.Room;
import com.peldelia.bean.Version;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.utils.SharedPreferenceHelper;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import java.io.Serializable;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

/** The gateway home screen logs in to a gateway, syncs its configuration, opens the tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LoopbackServer server;
    private DbManager db;
    /**
     * Holds every controller that start() creates, so tearDown can pause, stop and destroy each
     * one after the test.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<MainActivity>> started = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer().asRemote();
        // Connects the singleton client and waits for connect state 2 before any screen starts, so
        // requests sent during start-up reach the server.
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), "userInfo");
        sp.putString("userTel", "13800000000");
        sp.putString("remote_token", "RT-1");
        sp.putString("gateway_token", "GT-0");
        sp.putString("gateway", "");
        sp.putInt("isAdmin", 0);
        Config.getInstance().setCurrentSn("SN01");
        // Version and Room rows left by earlier tests are deleted, so the room fetch and the
        // stored room version in the first test come only from this run.
        db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(Version.class);
        db.delete(Room.class);
    }

    @After
    public void tearDown() throws Exception {
        // Each started screen is taken down in lifecycle order before the server goes away.
        for (org.robolectric.android.controller.ActivityController<MainActivity> c : started) c.pause().stop().destroy();
        server.close();
        // Removes the peephole devices that the peephole test registered, so they do not leak into
        // other tests.
        ICVSSUserInstance.clearDevicesForTest();
    }

    /** Every request the server saw. */
    private final java.util.List<JSONObject> all = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Wraps the test's reply function so each request is appended to all before f sees it; the
     * tests return null from f for requests they leave unanswered.
     */
    private void answer(java.util.function.Function<JSONObject, JSONObject> f) {
        server.answer = r -> {
            all.add(r);
            return f.apply(r);
        };
    }

    /** Waits until the start-up sync threads have sent their last request (the event-record unread count). */
    private void startupSent(int starts) throws Exception {
        // Counts requests named unread_num_get whose message type is event_record, one for each
        // start-up sync. After one launch and one gateway switch the test waits for 2. The match
        // is exact, so an extra sync means the condition is never met.
        LoopbackServer.await("start-up requests", () -> all.stream().filter(r -> "unread_num_get".equals(r.optString("msg_name"))
                && r.optJSONObject("message").optString("type").equals("event_record")).count() == starts);
    }

    /**
     * Builds a gateway entry whose alias is its SN; every caller here passes online 1.
     */
    static GatewayInfo gateway(String sn, String project, int online) {
        GatewayInfo g = new GatewayInfo();
        g.setSn(sn);
        g.setAlias(sn);
        g.setProj_name(project);
        g.setOnline(online);
        return g;
    }

    /**
     * needSyncTime travels as the "need_sync_time" extra: the first test passes 1 and sees a
     * time_sync request, the others pass 0. The list puts SN01 "Garden Court" at position 0 and
     * SN02 "Lake View" at position 1; the popup clicks rely on these positions.
     */
    private MainActivity start(int needSyncTime) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("need_sync_time", needSyncTime)
                .putExtra("list", (Serializable) Arrays.asList(gateway("SN01", "Garden Court", 1), gateway("SN02", "Lake View", 1)));
        // setup() takes the activity through create, start and resume, so the start-up requests
        // are already under way when start() returns.
        started.add(Robolectric.buildActivity(MainActivity.class, start).setup());
        return started.get(started.size() - 1).get();
    }

    @Test
    public void startSyncsChangedModulesAndSwitchingGatewayLogsInThroughTheServer() throws Exception {
        // Replies to the version query with room at version 3 and alarm_record at 9, to the room
        // query with one room (id 4, "Study"), and to user_login with token GT-2 from SN02 and
        // user type 1. All other requests get null.
        answer(r -> {
            try {
                switch (r.optString("msg_name")) {
                    case "cfg_ver_query":
                        return LoopbackServer.response(r, "{\"version_info\":[{\"module\":\"room\",\"version\":3},"
                                + "{\"module\":\"alarm_record\",\"version\":9}]}");
                    case "room_query":
                        return LoopbackServer.response(r, "{\"end\":1,\"room_list\":[{\"id\":4,\"name\":\"Study\","
                                + "\"create_time\":\"2024-01-01 10:00:00\"}]}");
                    case "user_login":
                        return LoopbackServer.response(r, "{\"from\":\"SN02\",\"token\":\"GT-2\",\"user\":{\"type\":1,\"need_sync_time\":0}}");
                    default:
                        return null;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        MainActivity activity = start(1);
        // Because need_sync_time is 1, time_sync goes out first. It is signed with the stored
        // gateway token GT-0 and carries local time in the form yyyy-MM-dd HH:mm:ss.
        JSONObject sync = server.take("time_sync");
        assertEquals("GT-0", sync.getString("token"));
        assertTrue(sync.getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        JSONObject ver = server.take("cfg_ver_query");
        assertEquals("SN01", ver.getString("to"));
        // only the changed room module is fetched; the record modules are not tracked
        JSONObject rooms = server.take("room_query");
        assertEquals("GT-0", rooms.getString("token"));
        // After the room refresh the screen sends request_gw_update; only its arrival is checked.
        assertNotNull(server.take("request_gw_update"));
        // The room from the reply is stored locally, and the room's Version row is marked with
        // isUpdate 1.
        assertEquals("Study", db.selector(Room.class).where("id", "=", 4).findFirst().getName());
        assertEquals(1, db.selector(Version.class).where("module", "=", "room").findFirst().getIsUpdate());
        startupSent(1);
        // Clearing received means the take calls below see only requests caused by the gateway
        // switch.
        server.received.clear();

        // switching gateway from the title's list logs in through the server with the remote token
        TextView title = activity.findViewById(R.id.theme);
        assertEquals("", title.getText().toString());
        title.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.lv_gateway_list);
        // Position 1 is SN02. The login is addressed to it, comes from the stored phone number and
        // is signed with remote token RT-1 rather than a gateway token.
        list.performItemClick(null, 1, 0);
        JSONObject login = server.take("user_login");
        assertEquals("SN02", login.getString("to"));
        assertEquals("13800000000", login.getString("from"));
        assertEquals("RT-1", login.getString("token"));
        assertEquals("SN02", Config.getInstance().getCurrentSn());
        // The new gateway triggers its own version query and a second start-up sync, hence
        // startupSent(2).
        server.take("cfg_ver_query");
        startupSent(2);
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(activity, "userInfo");
        // GT-2 from the login reply replaces GT-0, the title shows SN02's project name, and with
        // user type 1 in the reply the settings icon is GONE.
        assertEquals("GT-2", sp.getString("gateway_token"));
        assertEquals("Lake View", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_setting).getVisibility());
    }

    @Test
    public void dashboardTilesOpenTheirScreens() throws Exception {
        // No request is answered, so only behaviour that needs no reply is checked.
        answer(r -> null);
        MainActivity activity = start(0);
        startupSent(1);
        GridView grid = activity.findViewById(R.id.homePageGridView);
        // Grid positions 0, 4 and 6 open ControlHomeActivity, ZoneManagerActivity with isControl
        // true, and EnvironmentHomeActivity; the mail icon opens MessageActivity.
        grid.performItemClick(null, 0, 0);
        assertEquals(ControlHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 4, 0);
        Intent zones = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoneManagerActivity.class.getName(), zones.getComponent().getClassName());
        assertTrue(zones.getBooleanExtra("isControl", false));
        grid.performItemClick(null, 6, 0);
        assertEquals(EnvironmentHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_mail).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the intercom tile needs the server connection
        server.close();
        // Waits until the client no longer reports state 2, so the tap below sees a disconnected
        // client.
        LoopbackServer.await("disconnected", () -> RemoteNettyClient.getInstance().getConnectState() != 2);
        // With no connection, tile 8 starts nothing and only shows the not-connected toast.
        grid.performItemClick(null, 8, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.toast_not_connected_to_the_network), ShadowToast.getTextOfLatestToast());
        // Assigns a new LoopbackServer for tearDown to close, rather than closing the same
        // instance a second time.
        server = new LoopbackServer();
    }

    @Test
    public void camerasTileAddsACameraThatConnectsAndOpensItsLiveView() throws Exception {
        answer(r -> null);
        MainActivity activity = start(0);
        startupSent(1);
        ((GridView) activity.findViewById(R.id.homePageGridView)).performItemClick(null, 7, 0);
        // Tile 7 opens the camera list; it is built from that intent, and with no camera listed it
        // shows the ll_no_find panel.
        Intent toList = shadowOf(activity).getNextStartedActivity();
        CameraListFragment list = Robolectric.buildActivity(CameraListFragment.class, toList).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_find).getVisibility());

        list.findViewById(R.id.btn_add).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        // The add screen is built from the intent the list started, then its DID, user, password
        // and name fields are filled.
        AddCameraActivity add = Robolectric.buildActivity(AddCameraActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.editDID)).setText("VSTC-123456-ABCDE");
        ((EditText) add.findViewById(R.id.editUser)).setText("admin");
        ((EditText) add.findViewById(R.id.editPwd)).setText("888888");
        ((EditText) add.findViewById(R.id.edit_dev_name)).setText("Porch");
        // Runs the tasks queued on the main looper while the screen and fields were set up, before
        // OK is pressed.
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.press_ok).performClick();
        // The add screen finishes with result 102; the test hands that result and its intent back
        // to the list itself, because separately built activities do not pass results to each
        // other.
        assertEquals(102, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(toAdd, 102, shadowOf(add).getResultIntent());

        // the camera connects; then a tap on its row opens the live view
        RecyclerView rows = list.findViewById(R.id.list_camera);
        String online = list.getString(R.string.IPC_STATUS_ONLINE);
        // Each poll measures and lays out the RecyclerView at 1080x1920, because rows exist only
        // after layout. It waits for a single row whose status text is the online string.
        LoopbackServer.await("camera online", () -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 1
                    && online.equals(((TextView) rows.getChildAt(0).findViewById(R.id.list_camera_status)).getText().toString());
        });
        rows.getChildAt(0).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The camera passed to PlayActivity carries the DID with its hyphens removed:
        // "VSTC-123456-ABCDE" becomes "VSTC123456ABCDE".
        assertEquals("VSTC123456ABCDE", ((IPCamera) play.getSerializableExtra("camera")).getUID());
        // The live view is opened and torn down at once, so it does not keep running after the
        // test.
        Robolectric.buildActivity(PlayActivity.class, play).setup().pause().stop().destroy();
    }

    @Test
    public void peepholeTileListsThePeepholesOfTheGatewaysAccount() throws Exception {
        // Registers one peephole device ("b-1", "PH0001", "Front door") before the screen starts;
        // tearDown clears it.
        ICVSSUserInstance.addDeviceForTest("b-1", "PH0001", "Front door");
        // Answers only user_login, with token GT-1 from SN01 and user type 0.
        answer(r -> {
            try {
                return "user_login".equals(r.optString("msg_name"))
                        ? LoopbackServer.response(r, "{\"from\":\"SN01\",\"token\":\"GT-1\",\"user\":{\"type\":0,\"need_sync_time\":0}}")
                        : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        MainActivity activity = start(0);
        startupSent(1);
        // choosing the gateway in the title's list also signs in to the peephole service with its SN
        activity.findViewById(R.id.theme).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.lv_gateway_list)).performItemClick(null, 0, 0);
        // Position 0 is SN01. The login and the second start-up sync must both finish before the
        // tile is tapped.
        server.take("user_login");
        startupSent(2);

        ((GridView) activity.findViewById(R.id.homePageGridView)).performItemClick(null, 8, 0);
        // Tile 8 now opens EquesPeepHoleListActivity, because the client is connected here.
        Intent toList = shadowOf(activity).getNextStartedActivity();
        assertEquals(EquesPeepHoleListActivity.class.getName(), toList.getComponent().getClassName());
        EquesPeepHoleListActivity peepholes = Robolectric.buildActivity(EquesPeepHoleListActivity.class, toList).setup().get();
        ListView rows = peepholes.findViewById(R.id.eques_home_listview);
        // Polls until the list is visible and holds one row besides its footers, so footer views
        // are not counted as devices.
        LoopbackServer.await("peephole row", () -> rows.getVisibility() == View.VISIBLE
                && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        // The row is built straight from the adapter. It shows the registered device's name and
        // the online label.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Front door", ((TextView) row.findViewById(R.id.item_peephole_name)).getText().toString());
        assertEquals(peepholes.getString(R.string.online), ((TextView) row.findViewById(R.id.item_peephole_online)).getText().toString());
    }
}
