/*
 * Checks ChangeCateyeNameActivity's fetch-then-save cycle against a MockWebServer that the
 * brc.host property points the app at. On creation the activity GETs the device's current
 * properties by iotId. The save button is usable only once that reply has arrived, because the PUT
 * sends the fetched property list back with the new name written in. A refused PUT re-enables the
 * button and keeps the screen open. An accepted PUT finishes the screen with RESULT_OK and the new
 * name. Setup and teardown set and clear the host property and the static token.
 */
package com.belsalin.iot.iot_library.cat.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** Renaming a cat-eye rewrites its registered name at BRC; a rejected save keeps the screen open. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCateyeNameActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void savesNewNameIntoDevicePropertiesAndReturnsIt() throws Exception {
        // Three replies, served in order: the GET of the current properties, then a refused first
        // PUT, then an accepted second PUT.
        server.enqueue(json("{\"status\":200,\"data\":{\"iotId\":\"E1\",\"nickName\":\"Old\",\"deviceProperties\":{\"deviceProperties\":["
                + "{\"attribute\":\"sn\",\"value\":\"S\"},{\"attribute\":\"name\",\"value\":\"Old\"}]}}}"));
        server.enqueue(json("{\"status\":500,\"message\":\"busy\"}"));
        server.enqueue(json("{\"status\":200,\"data\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCateyeNameActivity.class)
                .putExtra("iotId", "E1").putExtra("nickName", "Old");
        ChangeCateyeNameActivity a = Robolectric.buildActivity(ChangeCateyeNameActivity.class, intent).setup().get();
        assertEquals("Old", ((EditText) a.findViewById(R.id.nickET)).getText().toString());
        // The properties fetch starts when the activity is created, with no user action.
        RecordedRequest get = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/devicecenter/api/device/E1/properties", get.getPath());
        assertEquals("Bearer tk", get.getHeader("Authorization"));
        // menuIV is enabled only after the GET reply arrives; the PUT reuses the fetched list, so
        // the tap has to come after this wait.
        HomeLinkSDKInitTest.until(() -> a.findViewById(R.id.menuIV).isEnabled());

        ((EditText) a.findViewById(R.id.nickET)).setText("Front door");
        Tap.on(a.findViewById(R.id.menuIV));
        RecordedRequest put = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PUT", put.getMethod());
        assertEquals("/devicecenter/api/device/properties", put.getPath());
        JSONObject sent = JSON.parseObject(put.getBody().readUtf8());
        assertEquals("Front door", sent.getString("nickName"));
        // The fetched list is sent back in its original order: index 1, the "name" attribute,
        // holds the new name, and index 0, the serial entry "S", is untouched.
        assertEquals("Front door", sent.getJSONObject("deviceProperties").getJSONArray("deviceProperties").getJSONObject(1).getString("value"));
        assertEquals("S", sent.getJSONObject("deviceProperties").getJSONArray("deviceProperties").getJSONObject(0).getString("value"));
        // The server refused: the button comes back and the screen stays.
        HomeLinkSDKInitTest.until(() -> a.findViewById(R.id.menuIV).isEnabled());
        assertFalse(a.isFinishing());

        Tap.on(a.findViewById(R.id.menuIV));
        // The retry consumes the queued success reply.
        server.takeRequest(5, TimeUnit.SECONDS);
        HomeLinkSDKInitTest.until(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The caller receives RESULT_OK, with the new name in the "nickName" extra of the result
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Front door", shadowOf(a).getResultIntent().getStringExtra("nickName"));
    }
}
