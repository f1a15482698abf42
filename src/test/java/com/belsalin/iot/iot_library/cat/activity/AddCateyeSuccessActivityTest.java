/*
 * Drives AddCateyeSuccessActivity through its naming step against a local MockWebServer, which the
 * brc.host system property points the app's requests at. setUp sets that property and a bearer
 * token in the static RequestDatas. tearDown clears both so no later test inherits them. The
 * single test checks three things in order: an empty name is refused on the client, a save goes
 * out as a PUT with a specific body, and a refused save keeps the page while an accepted one
 * finishes it.
 */
package com.belsalin.iot.iot_library.cat.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** After a cat-eye is registered, naming it saves the name into its BRC registration. */
@RunWith(RobolectricTestRunner.class)
public class AddCateyeSuccessActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The property must be set before the activity is built, because the request paths
        // asserted below are resolved against it.
        System.setProperty("brc.host", server.url("/").toString());
        // Sent back as the Authorization header "Bearer tk", which the PUT check below expects.
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        // RequestDatas holds static state, so a token left here would leak into the next test
        // class.
        RequestDatas.clearDatas();
        server.shutdown();
    }

    /**
     * Wraps a body as a JSON reply; enqueued replies are served one per request, in the order they
     * were queued.
     */
    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void namesTheNewCateyeAtBrc() throws Exception {
        // Queue order decides the outcome: the first save gets the status-500 refusal with message
        // "busy", and the retry gets the status-200 success.
        server.enqueue(json("{\"status\":500,\"message\":\"busy\"}"));
        server.enqueue(json("{\"status\":200,\"data\":\"ok\"}"));
        // The registration body as the add pages send it.
        String propJo = "{\"houseId\":\"B1\",\"iotId\":\"E5\",\"productKey\":\"ysmy\",\"nickName\":\"DP1C(E5)\","
                + "\"deviceProperties\":{\"deviceProperties\":[{\"attribute\":\"name\",\"value\":\"DP1C(E5)\"},"
                + "{\"attribute\":\"ys_deviceVerificationCode\",\"value\":\"CODE\"}]}}";
        // propJo carries the whole registration JSON; the saved body is this same object with the
        // typed name written into it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCateyeSuccessActivity.class).putExtra("propJo", propJo);
        AddCateyeSuccessActivity a = Robolectric.buildActivity(AddCateyeSuccessActivity.class, intent).setup().get();

        // An empty name is refused without a request.
        Tap.on(a.findViewById(R.id.nextTV));
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        // A request count of zero proves the empty-name check runs before any network call.
        assertEquals(0, server.getRequestCount());

        ((EditText) a.findViewById(R.id.nickNameET)).setText("Hall");
        Tap.on(a.findViewById(R.id.nextTV));
        // takeRequest blocks for up to five seconds because the PUT is sent off the main thread; a
        // timeout returns null, and the next assertion then fails.
        RecordedRequest put = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PUT", put.getMethod());
        assertEquals("/devicecenter/api/device/properties", put.getPath());
        assertEquals("Bearer tk", put.getHeader("Authorization"));
        JSONObject sent = JSON.parseObject(put.getBody().readUtf8());
        assertEquals("Hall", sent.getString("nickName"));
        assertEquals("E5", sent.getString("iotId"));
        // Index 0 is the "name" attribute and now holds the new name; index 1, the verification
        // code, passes through unchanged, so the list keeps its order.
        assertEquals("Hall", sent.getJSONObject("deviceProperties").getJSONArray("deviceProperties").getJSONObject(0).getString("value"));
        assertEquals("CODE", sent.getJSONObject("deviceProperties").getJSONArray("deviceProperties").getJSONObject(1).getString("value"));
        // Refused: the message shows and the page stays for another try.
        HomeLinkSDKInitTest.until(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal's message field is what the toast shows, and isFinishing stays false so the
        // user can tap again.
        assertFalse(a.isFinishing());

        // The second tap consumes the queued success reply; the activity finishing is the only
        // sign of success this test checks.
        Tap.on(a.findViewById(R.id.nextTV));
        server.takeRequest(5, TimeUnit.SECONDS);
        HomeLinkSDKInitTest.until(a::isFinishing);
    }
}
