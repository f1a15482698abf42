/*
 * Drives GatewayActivity under Robolectric against a LoopbackServer that stands in for the remote
 * gateway server. The server answers each request by its msg_name and records it, so a test can
 * take requests in the order they were sent. One test checks the list built from the token and
 * gateway-list replies, and the result handed back when a caller asked for one. The other tests go
 * from the smart-home tab, through a tap on the single listed gateway, into MainActivity and its
 * tiles. The shared helper leaves controller, server and web set for tearDown, which closes all
 * three and clears the test peephole devices.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;
import com.eques.icvss.api.ICVSSUserInstance;
import com.peldelia.activity.doorlock.DoorLockHomeActivity;
import com.peldelia.activity.eques.EquesPeepHoleListActivity;
import com.peldelia.activity.ipc.CameraListFragment;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.bean.Room;
import com.peldelia.bean.Version;
import com.peldelia.network.LoopbackServer;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.utils.eques.MyICVSSListener;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.SpUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.x;

/**
 * The landing screen lists the user's gateways; from the smart-home tab a tap logs in to the
 * chosen gateway and opens its home, and for the gateway switch it hands the choice back.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayActivityTest {

    /**
     * Every test must assign this before tearDown runs, because tearDown calls close() on it
     * without a null check.
     */
    private LoopbackServer server;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null when a
     * test builds no GatewayActivity.
     */
    private ActivityController<GatewayActivity> controller;
    /**
     * Only the smart-home helper starts this server; tearDown checks for null because the list
     * test never creates it.
     */
    private TestServer web;
    /** Every request the gateway server saw. */
    private final List<JSONObject> all = new java.util.concurrent.CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.close();
        if (web != null) web.stop();
        // Removes devices added with addDeviceForTest, so the peephole account is empty again for
        // the next test.
        ICVSSUserInstance.clearDevicesForTest();
    }

    /**
     * Walks v depth-first and appends the text of each visible TextView to out, in child order,
     * then returns out itself. Only the TextView's own visibility is checked, so a visible
     * TextView inside a GONE parent is still collected.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void listsTheGatewaysOfTheSignedInUser() throws Exception {
        // Only the token and gateway-list requests get a reply here; every other msg_name makes
        // the answer return null.
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            try {
                switch (r.optString("msg_name")) {
                    case "jb_app_gettoken":
                        return LoopbackServer.response(r, "{\"result\":{\"token\":\"T-1\",\"contactId\":\"C\"}}");
                    case "jb_app_gwlist":
                        return LoopbackServer.response(r, "{\"result\":[{\"sn\":\"SN-A\",\"alias\":\"a\",\"online\":1,"
                                + "\"proj_name\":\"Garden Court\",\"res_name\":\"3-201\"},{\"sn\":\"SN-B\",\"alias\":\"b\","
                                + "\"online\":0,\"proj_name\":\"Lake View\",\"res_name\":\"1-101\"}]}");
                    default:
                        return null;
                }
            } catch (Exception e) {
                // The answer lambda cannot throw checked exceptions, so JSON errors from
                // response() are rethrown unchecked.
                throw new RuntimeException(e);
            }
        };
        // The token extra must reach the server as param.xingeToken in the token request, as the
        // first assertion checks.
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GatewayActivity.class)
                .putExtra("loginName", "13800000000").putExtra("token", "hostToken");
        controller = Robolectric.buildActivity(GatewayActivity.class, start).setup();
        GatewayActivity activity = controller.get();
        // Requests are taken by name in the order they are sent: the token request comes first,
        // then the gateway list, which carries T-1 from the token reply.
        JSONObject login = server.take("jb_app_gettoken");
        assertEquals("hostToken", login.getJSONObject("param").getString("xingeToken"));
        JSONObject list = server.take("jb_app_gwlist");
        assertEquals("T-1", list.getString("token"));
        ListView lv = activity.findViewById(R.id.hardware_listview);
        // Rows are filled only after the list reply arrives, so the test polls mCurrentList before
        // it measures the list.
        LoopbackServer.await("gateway rows", () -> activity.mCurrentList.size() == 2);
        // Measuring and laying out inside a 1080x1920 frame makes the ListView create its row
        // views; without this, texts would find no rows.
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 1920);
        List<String> seen = texts(lv, new ArrayList<>());
        assertTrue(seen.toString(), seen.contains("Garden Court"));
        // The second gateway, SN-B, is checked through its serial-number label rather than its
        // project name.
        assertTrue(seen.toString(), seen.contains("网关SN号:SN-B"));
        // With two gateways listed, the add-gateway notice stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.add_notice).getVisibility());

        // an offline gateway cannot be chosen; an online one is handed back to the caller
        // (the home screen's gateway switch, which asks for a result)
        shadowOf(activity).setCallingActivity(new android.content.ComponentName(activity, MainActivity.class));
        // Item positions in performItemClick include the header views, so position header is SN-A
        // (online 1) and header + 1 is SN-B (online 0).
        int header = lv.getHeaderViewsCount();
        lv.performItemClick(null, header + 1, 0);
        // Tapping the offline SN-B leaves the activity open and sets no result.
        assertFalse(activity.isFinishing());
        lv.performItemClick(null, header, 0);
        // Because the activity has a calling activity, tapping SN-A finishes it with result code
        // 100 and puts the GatewayInfo under setting_back.
        assertEquals(100, shadowOf(activity).getResultCode());
        GatewayInfo chosen = (GatewayInfo) shadowOf(activity).getResultIntent().getSerializableExtra("setting_back");
        assertEquals("SN-A", chosen.getSn());
    }

    /** A signed-in user taps the smart-home tab's gateway entry, then the one gateway listed: the gateway home the login reply opens. */
    private Intent tapTheGatewayFromTheSmartHomeTab() throws Exception {
        // Unlike the list test, this path also needs the TestServer, which tearDown stops.
        web = new TestServer().start();
        server = new LoopbackServer().asRemote();
        server.answer = r -> {
            // Every request is recorded before it is answered, so awaitStartupSync can search the
            // whole history, including requests already taken; the list's type lets the test
            // thread iterate it while requests keep arriving.
            all.add(r);
            try {
                switch (r.optString("msg_name")) {
                    case "jb_app_gettoken":
                        return LoopbackServer.response(r, "{\"result\":{\"token\":\"T-1\",\"contactId\":\"C\"}}");
                    case "jb_app_gwlist":
                        return LoopbackServer.response(r, "{\"result\":[{\"sn\":\"SN-A\",\"alias\":\"a\",\"online\":1,"
                                + "\"proj_name\":\"Garden Court\"}]}");
                    case "user_login":
                        // The login reply hands out gateway token GT-1, which the home test later
                        // reads back from the userInfo preferences.
                        return LoopbackServer.response(r, "{\"from\":\"SN-A\",\"user\":{\"token\":\"GT-1\",\"type\":0,\"need_sync_time\":0}}");
                    case "cfg_ver_query":
                        // The version reply lists the room module at version 1; the room reply is
                        // a single page (end 1) with room 4, which the home test waits to find
                        // stored.
                        return LoopbackServer.response(r, "{\"version_info\":[{\"module\":\"room\",\"version\":1}]}");
                    case "room_query":
                        return LoopbackServer.response(r, "{\"end\":1,\"room_list\":[{\"id\":4,\"name\":\"Study\",\"create_time\":\"2024-01-01 10:00:00\"}]}");
                    default:
                        return null;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        // the app's gateway tables hold nothing yet (Robolectric keeps the database between tests)
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        // These three tables are emptied first so rows left by an earlier test cannot satisfy the
        // later room lookup.
        db.delete(DeviceModel.class);
        db.delete(Room.class);
        db.delete(Version.class);
        // a signed-in user opens the smart-home tab and taps its gateway entry
        AppContext.getInstance().initAfterPermission();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The signed-in values are written after the tab screen exists but before the gateway
        // entry is tapped, which is when they are read.
        SpUtil signedIn = new SpUtil(tabs);
        signedIn.setValue("userType", "1");
        signedIn.setValue("loginPhone", "13800000000");
        signedIn.setValue("token", "hostToken");
        ((ViewGroup) tabs.findViewById(R.id.ll_tab_content)).getChildAt(MainTabActivity.TAB_ANFANG).performClick();
        ShadowLooper.idleMainLooper();
        // Discards activities started while the tab was switching, so the next started activity is
        // the one the iv_anfang tap opens.
        shadowOf(tabs).clearNextStartedActivities();
        tabs.findViewById(R.id.iv_anfang).performClick();
        Intent toList = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GatewayActivity.class.getName(), toList.getComponent().getClassName());

        // The intent captured from the tab becomes GatewayActivity's start intent, with whatever
        // extras the tab added.
        controller = Robolectric.buildActivity(GatewayActivity.class, toList).setup();
        GatewayActivity list = controller.get();
        ListView lv = list.findViewById(R.id.hardware_listview);
        LoopbackServer.await("gateway row", () -> list.mCurrentList.size() == 1);
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        // The gateway login goes to SN-A and uses T-1, the token from the first reply.
        JSONObject login = server.take("user_login");
        assertEquals("SN-A", login.getString("to"));
        assertEquals("T-1", login.getString("token"));
        // A one-element array lets the lambda keep the intent; getNextStartedActivity removes the
        // intent it returns, so the non-null value must be saved from that same call.
        Intent[] home = new Intent[1];
        LoopbackServer.await("gateway home", () -> (home[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        // Unlike the result path, opening the home leaves the list running; the list test's result
        // path finishes it.
        assertFalse(list.isFinishing());
        return home[0];
    }

    @Test
    public void fromTheSmartHomeTabATapLogsInToTheGatewayAndOpensItsHome() throws Exception {
        Intent home = tapTheGatewayFromTheSmartHomeTab();
        GatewayActivity list = controller.get();
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        // The login reply leaves three values: the gateway token, a gateway key made of login
        // phone plus SN ("13800000000" + "SN-A"), and the current SN.
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(list, "userInfo");
        assertEquals("GT-1", sp.getString("gateway_token"));
        assertEquals("13800000000SN-A", sp.getString("gateway"));
        assertEquals("SN-A", Config.getInstance().getCurrentSn());

        // the home opens with the gateway list; each tile's screen runs on this gateway
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class, home).setup();
        MainActivity main = homeController.get();
        // The home title shows proj_name from the gateway-list reply.
        assertEquals("Garden Court", ((TextView) main.findViewById(R.id.theme)).getText().toString());
        // the start-up sync stores the gateway's rooms and ends with the unread count of the event records
        awaitStartupSync();
        LoopbackServer.await("room stored", () -> {
            try {
                // The selector throws checked exceptions, which cannot leave the lambda, so they
                // are rethrown unchecked.
                return db.selector(Room.class).where("id", "=", 4).findFirst() != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        GridView grid = main.findViewById(R.id.homePageGridView);
        // Tiles are listed in grid order: position i must start tiles[i], so the peephole list is
        // at position 8.
        Class<?>[] tiles = {ControlHomeActivity.class, AllSceneControlActivity.class, LinkageControlActivity.class,
                TimerControlActivity.class, ZoneManagerActivity.class, DoorLockHomeActivity.class,
                EnvironmentHomeActivity.class, CameraListFragment.class, EquesPeepHoleListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            grid.performItemClick(null, i, 0);
            Intent tile = shadowOf(main).getNextStartedActivity();
            assertEquals(tiles[i].getName(), tile.getComponent().getClassName());
            // Each tile screen is started from its captured intent and torn down at once; the cast
            // is unchecked because the array holds Class<?>.
            Robolectric.buildActivity((Class<? extends Activity>) tiles[i], tile).setup().pause().stop().destroy();
        }
        homeController.pause().stop().destroy();
    }

    /**
     * Polls the recorded requests until one is unread_num_get with message.type event_record, the
     * request the start-up sync ends with.
     */
    private void awaitStartupSync() throws Exception {
        LoopbackServer.await("start-up sync", () -> all.stream().anyMatch(r -> "unread_num_get".equals(r.optString("msg_name"))
                && "event_record".equals(r.optJSONObject("message").optString("type"))));
    }

    @Test
    public void afterATapInTheListThePeepholeTileListsThePeepholesOfTheGatewaysAccount() throws Exception {
        // the peephole service is not signed in yet; its account holds one peephole
        IotICVSSUserModule.getInstance(MyICVSSListener.getInstance()).getIcvss().equesUserLogOut();
        ICVSSUserInstance.addDeviceForTest("b-2", "PH0002", "Back door");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, tapTheGatewayFromTheSmartHomeTab()).setup();
        awaitStartupSync();
        ((GridView) home.get().findViewById(R.id.homePageGridView)).performItemClick(null, 8, 0);
        ActivityController<EquesPeepHoleListActivity> peepholes = Robolectric.buildActivity(EquesPeepHoleListActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        ListView rows = peepholes.get().findViewById(R.id.eques_home_listview);
        // The adapter count here includes footer views, so the footers are subtracted to leave
        // exactly one peephole row.
        LoopbackServer.await("peephole row", () -> rows.getVisibility() == View.VISIBLE
                && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        // Row 0 is built straight from the adapter, so no layout pass is needed to read its name.
        assertEquals("Back door", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_peephole_name)).getText().toString());
        peepholes.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
