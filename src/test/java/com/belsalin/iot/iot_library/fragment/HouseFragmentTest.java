/*
 * Hosts HouseFragment inside MainActivity and checks what it draws from the static session in
 * RequestDatas and what it fetches over HTTP. A path-based dispatcher answers instead of a queue,
 * because the order of the fragment's several requests is not fixed. Only the B1 device list
 * returns devices; every other path returns an empty data list. Each request is stored by path so
 * its headers can be checked after polling. tearDown clears RequestDatas because that state is
 * static and would otherwise carry into other tests.
 */
package com.belsalin.iot.iot_library.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.activity.MainActivity;
import com.belsalin.iot.iot_library.camera.activity.CameraListActivity;
import com.belsalin.iot.iot_library.entity.BrcHouseInfo;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.belsalin.iot.iot_library.util.RequestDatas;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home dashboard of the current house: name, preset scenes, BRC devices, camera entry. */
@RunWith(RobolectricTestRunner.class)
public class HouseFragmentTest {
    private MockWebServer server;
    /**
     * A concurrent map because the dispatcher writes on the server's thread while the test reads
     * on the main thread; a later request to the same path replaces the earlier one.
     */
    private final Map<String, RecordedRequest> seen = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // The map is keyed by encodedPath, which drops any query, while the routing below
                // matches getPath, which keeps it, with startsWith.
                seen.put(r.getRequestUrl().encodedPath(), r);
                if (r.getPath().startsWith("/devicecenter/api/device/B1/list")) {
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(
                            "{\"status\":200,\"data\":[{\"productKey\":\"ysmy\",\"iotId\":\"c1\"},{\"productKey\":\"lamp\",\"iotId\":\"l1\"}]}");
                }
                // Any other path succeeds with an empty list, so the fragment's other calls do not
                // fail.
                return new MockResponse().setBody("{\"status\":200,\"data\":[]}");
            }
        });
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
    }

    /**
     * Builds a host MainActivity and adds the fragment with commitNow, so its view exists when
     * this returns. It then idles the main looper so that posted work has run.
     */
    private HouseFragment show() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        HouseFragment f = new HouseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ShadowLooper.idleMainLooper();
        return f;
    }

    @Test
    public void showsCurrentHouseScenesAndLoadsBrcDevices() throws Exception {
        // Every session field is set before show(), because the assertions right after it expect
        // the view to have read them during creation.
        RequestDatas.token = "tk";
        House home = HomeLinkSDKInitTest.house("a1", "Home");
        home.setRole(1);
        RequestDatas.houses = Arrays.asList(home);
        RequestDatas.currentHouse = home;
        // The pairing maps external house a1 to BRC house B1, and the requests below are addressed
        // with B1, not a1.
        RequestDatas.brcHouses = JSON.parseArray("[{\"houseId\":\"B1\",\"externalHouseId\":\"a1\",\"sceneId\":\"2\"}]", BrcHouseInfo.class);
        HouseFragment f = show();
        View root = f.getView();
        assertEquals("Home", ((TextView) root.findViewById(R.id.houseNameTV)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.noHouseLL).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.roomSettingIV).getVisibility());
        assertEquals(4, ((RecyclerView) root.findViewById(R.id.sceneRV)).getAdapter().getItemCount());

        // Two devices are served, and only the one with productKey ysmy is returned by
        // getYingshiCateye, so the expected size is 1.
        HomeLinkSDKInitTest.until(() -> RequestDatas.getYingshiCateye().size() == 1);
        assertEquals("c1", RequestDatas.getYingshiCateye().get(0).getIotId());
        assertEquals("Bearer tk", seen.get("/devicecenter/api/device/B1/list").getHeader("Authorization"));
        HomeLinkSDKInitTest.until(() -> seen.containsKey("/scenecenter/api/app/jiabao/scene/temple/list"));
        // The scene template request carries the BRC house id as a houseId header rather than in
        // its path.
        assertEquals("B1", seen.get("/scenecenter/api/app/jiabao/scene/temple/list").getHeader("houseId"));

        // The camera entry opens the house's camera list with its BRC id and the bearer.
        Tap.on(root.findViewById(R.id.camera_rl));
        // getNextStartedActivity pops the intent, so each started activity can be read only once.
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(CameraListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B1", next.getStringExtra("house_id"));
        assertEquals("Bearer tk", next.getStringExtra("token"));
        // Read with a default of 0, so a missing extra would show up as 0 instead of the role 1
        // set on the House.
        assertEquals(1, next.getIntExtra("house_role", 0));
    }

    @Test
    public void withoutHouseShowsTheEmptyHint() {
        // No session fields are set here, and tearDown clears them after every test, so the
        // fragment sees no house.
        HouseFragment f = show();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.noHouseLL).getVisibility());
        Tap.on(f.getView().findViewById(R.id.camera_rl));
        // Null means the tap started nothing when there is no house.
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
    }
}
