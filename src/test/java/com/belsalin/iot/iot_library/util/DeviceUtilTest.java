/*
 * Checks that addBindDataToBrcServer turns a bind JSON string into one POST to the BRC register
 * path. The POST carries the session token as a bearer header and copies iotId and productKey into
 * the body.
 */
package com.belsalin.iot.iot_library.util;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A device bound through the app is registered at BRC. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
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
    public void registersBoundDeviceAtBrc() throws Exception {
        // Set before the call because the header value is taken from RequestDatas.token.
        RequestDatas.token = "tok9";
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        DeviceUtil.addBindDataToBrcServer("{\"iotId\":\"i1\",\"productKey\":\"pk1\",\"houseId\":\"B1\"}");
        // takeRequest waits, so the check holds whether the call sends on the calling thread or
        // another one.
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", req.getMethod());
        assertEquals("/devicecenter/api/register", req.getPath());
        assertEquals("Bearer tok9", req.getHeader("Authorization"));
        JSONObject body = JSON.parseObject(req.getBody().readUtf8());
        assertEquals("i1", body.getString("iotId"));
        assertEquals("pk1", body.getString("productKey"));
    }
}
