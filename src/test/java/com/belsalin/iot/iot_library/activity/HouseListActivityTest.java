/*
 * A dispatcher answers /homelink/house/list with an empty list and every other path with one BRC
 * house B1 linked to external id a1. The two requests may arrive in either order, so the homelink
 * one is skipped if it comes first. The test waits until HomeLinkSDKInit maps a1 to B1, lets later
 * work run, and checks that no third request was made and no list adapter was set.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.belsalin.iot.iot_library.util.RequestDatas;
import java.util.concurrent.TimeUnit;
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

/** The house list loads the user's BRC houses; with no Aliyun house no house is listed or posted. */
@RunWith(RobolectricTestRunner.class)
public class HouseListActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
    }

    @Test
    public void keepsBrcHousesAndListsNothingWithoutAliyunHouses() throws Exception {
        RequestDatas.token = "tok9";
        RequestDatas.brcid = "b9";
        // A dispatcher is used instead of a queue because the order of the two requests is not
        // fixed.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody(r.getPath().equals("/homelink/house/list") ? "{\"code\":200,\"data\":{\"data\":[]}}"
                        : "{\"status\":200,\"data\":{\"houseInfoList\":[{\"houseId\":\"B1\",\"externalHouseId\":\"a1\"}]}}");
            }
        });
        HouseListActivity activity = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        assertEquals("房屋管理", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        // If the homelink request came first, the next one is the BRC request.
        if (req.getPath().equals("/homelink/house/list")) {
            req = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertEquals("GET", req.getMethod());
        // The user's brcid is part of the path.
        assertEquals("/pmcenter/api/user/b9/houses", req.getPath());
        assertEquals("Bearer tok9", req.getHeader("Authorization"));
        // Polls until the houseInfoList entry has been stored as the mapping from a1 to B1.
        HomeLinkSDKInitTest.until(() -> "B1".equals(HomeLinkSDKInit.getCurrentBrcHouseId("a1")));
        // Five rounds of idling plus 40 ms sleeps give any later request time to arrive before the
        // count.
        for (int i = 0; i < 5; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(40); }
        // Exactly two requests means no house was posted afterwards.
        assertEquals(2, server.getRequestCount());
        // No adapter means no house is listed.
        assertNull(((ListView) activity.findViewById(R.id.houseLV)).getAdapter());
    }
}
