/*
 * Checks that the add-device screen loads the tenant's categories from a MockWebServer, and that
 * the empty text and the list swap visibility when the answer arrives. Each test enqueues its one
 * answer before building the activity, because the request goes out during setup. tearDown clears
 * the brc.host property and the RequestDatas statics so other tests see neither.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;

import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.belsalin.iot.iot_library.util.RequestDatas;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding a device starts from the BRC category list of the tenant. */
@RunWith(RobolectricTestRunner.class)
public class AddEquipmentActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // brc.host points the BRC calls at the mock server.
        System.setProperty("brc.host", server.url("/").toString());
        // The token must come back as the bearer header.
        RequestDatas.token = "tok9";
        House h = new House();
        h.setHouseId("a1");
        RequestDatas.currentHouse = h;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
    }

    @Test
    public void showsCategoriesFromBrc() throws Exception {
        // Status 200 with two categories.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"total\":2,\"data\":["
                + "{\"id\":\"c1\",\"name\":\"Lights\"},{\"id\":\"c2\",\"name\":\"Locks\"}]}"));
        AddEquipmentActivity activity = Robolectric.buildActivity(AddEquipmentActivity.class).setup().get();
        // Waits up to five seconds and returns null if no request came.
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", req.getMethod());
        assertEquals("/devicecenter/api/app/product/tenant/category/list", req.getPath());
        assertEquals("Bearer tok9", req.getHeader("Authorization"));
        JSONObject body = JSON.parseObject(req.getBody().readUtf8());
        // getInteger returns a boxed value, cast so the int overload of assertEquals is used.
        assertEquals(1, (int) body.getInteger("page"));
        // The empty text shows until the answer; the list was visible all along.
        View empty = activity.findViewById(R.id.no_device_tv);
        // Polls until the answer has hidden the empty text.
        HomeLinkSDKInitTest.until(() -> empty.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.equipmentRV).getVisibility());
    }

    @Test
    public void emptyCategoryListShowsNoDevice() throws Exception {
        // A total of 0 and no data give an empty category list.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"total\":0,\"data\":[]}"));
        AddEquipmentActivity activity = Robolectric.buildActivity(AddEquipmentActivity.class).setup().get();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // The empty text shows before the answer too: wait for the list to go.
        View list = activity.findViewById(R.id.equipmentRV);
        // The list is hidden only after the empty answer is handled.
        HomeLinkSDKInitTest.until(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_device_tv).getVisibility());
    }
}
