package com.belsalin.iot.iot_library.util;

import static org.junit.Assert.*;

import android.app.Application;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.cat.bean.DeviceBean;
import com.belsalin.iot.iot_library.entity.House;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The smart-home session: BRC login chain, house pairing with BRC, the session data and its teardown. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinkSDKInitTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
        RequestDatas.clearDatas();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
    }

    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    public static House house(String id, String name) {
        House h = new House();
        h.setHouseId(id);
        h.setHouseName(name);
        return h;
    }

    private MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void loginChainStoresTokenAndAsksAuthCodeWithBearer_aliyunLoginFailsSoLoginStillNeeded() throws Exception {
        server.enqueue(json("{\"status\":200,\"data\":{\"token\":\"t1\",\"userInfo\":\"{\\\"brcid\\\":\\\"b9\\\"}\"}}"));
        server.enqueue(json("{\"status\":200,\"data\":{\"auth_code\":\"ac7\"}}"));
        Application app = RuntimeEnvironment.getApplication();
        HomeLinkSDKInit.loginHomelink("13800000000", "secret", app);

        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", login.getMethod());
        assertEquals("/membercenter/api/user/login", login.getPath());
        JSONObject body = JSON.parseObject(login.getBody().readUtf8());
        assertEquals("13800000000", body.getString("mobile"));
        assertEquals(MD5Util.getMD5("secret"), body.getString("password"));
        assertNotEquals("secret", body.getString("password"));

        until(() -> server.getRequestCount() == 2);
        RecordedRequest auth = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/membercenter/api/oauth2/authCode", auth.getRequestUrl().encodedPath());
        assertEquals("b9", auth.getRequestUrl().queryParameter("brcid"));
        assertEquals("aliiot", auth.getRequestUrl().queryParameter("channel"));
        assertEquals("Bearer t1", auth.getHeader("Authorization"));
        until(() -> "ac7".equals(RequestDatas.authCode));
        ShadowLooper.idleMainLooper();
        // The Aliyun account service is not there, so the library still needs a login.
        assertFalse(RequestDatas.authLogSuccessful);
        assertTrue(HomeLinkSDKInit.checkIfLoginNeeded());
    }

    @Test
    public void rejectedLoginStopsTheChain() throws Exception {
        server.enqueue(json("{\"status\":401,\"message\":\"bad password\"}"));
        server.enqueue(json("{\"status\":200,\"data\":null}"));
        HomeLinkSDKInit.loginHomelink("13800000000", "wrong", RuntimeEnvironment.getApplication());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        for (int i = 0; i < 5; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        assertEquals(1, server.getRequestCount());
        assertNull(RequestDatas.token);
        // A 200 without data is a failed login too.
        HomeLinkSDKInit.loginHomelink("13800000000", "wrong", RuntimeEnvironment.getApplication());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        for (int i = 0; i < 5; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        assertEquals(2, server.getRequestCount());
        assertNull(RequestDatas.token);
    }

    @Test
    public void unpairedAliyunHousesArePostedToBrcThenReloaded() throws Exception {
        RequestDatas.token = "t1";
        RequestDatas.brcid = "b9";
        List<House> houses = Arrays.asList(house("a1", "Home"), house("a2", "Cottage"));
        server.enqueue(json("{\"status\":200,\"data\":{\"houseInfoList\":[{\"houseId\":\"B1\",\"externalHouseId\":\"a1\"}]}}"));
        server.enqueue(json("{\"status\":200}"));
        server.enqueue(json("{\"status\":200,\"data\":{\"houseInfoList\":[{\"houseId\":\"B1\",\"externalHouseId\":\"a1\"},"
                + "{\"houseId\":\"B2\",\"externalHouseId\":\"a2\"}]}}"));
        HomeLinkSDKInit.requestBrcHouses(houses);

        RecordedRequest get = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", get.getMethod());
        assertEquals("/pmcenter/api/user/b9/houses", get.getPath());
        assertEquals("Bearer t1", get.getHeader("Authorization"));
        until(() -> server.getRequestCount() >= 2);
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        assertEquals("/pmcenter/api/user/b9/houses", post.getPath());
        JSONObject sent = JSON.parseObject(post.getBody().readUtf8());
        assertEquals(2, sent.getJSONArray("houseInfoList").size());
        assertEquals("a2", sent.getJSONArray("houseInfoList").getJSONObject(1).getString("externalHouseId"));
        assertEquals("Cottage", sent.getJSONArray("houseInfoList").getJSONObject(1).getString("houseName"));
        until(() -> "B2".equals(HomeLinkSDKInit.getCurrentBrcHouseId(houses.get(1))));
        assertEquals("B1", HomeLinkSDKInit.getCurrentBrcHouseId("a1"));
        assertNull(HomeLinkSDKInit.getCurrentBrcHouseId("zz"));

        // Once all are paired nothing more is posted.
        server.enqueue(json("{\"status\":200,\"data\":{\"houseInfoList\":[{\"houseId\":\"B1\",\"externalHouseId\":\"a1\"},"
                + "{\"houseId\":\"B2\",\"externalHouseId\":\"a2\"}]}}"));
        int before = server.getRequestCount();
        HomeLinkSDKInit.requestBrcHouses(houses);
        until(() -> server.getRequestCount() == before + 1);
        for (int i = 0; i < 5; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        assertEquals(before + 1, server.getRequestCount());
    }

    @Test
    public void sessionDataAndTeardown() {
        RequestDatas.token = "t1";
        assertEquals("Bearer t1", RequestDatas.getAuthorization());
        assertEquals(0, RequestDatas.getCurrentHouseRole());
        assertNull(RequestDatas.getCurrentHouseId());
        House h = house("a1", "Home");
        h.setRole(1);
        RequestDatas.currentHouse = h;
        assertEquals(1, RequestDatas.getCurrentHouseRole());
        assertEquals("Home", RequestDatas.getCurrentHouseName());
        DeviceBean cateye = JSON.parseObject("{\"productKey\":\"ysmy\",\"iotId\":\"c1\"}", DeviceBean.class);
        DeviceBean lamp = JSON.parseObject("{\"productKey\":\"lamp\",\"iotId\":\"l1\"}", DeviceBean.class);
        RequestDatas.setDeviceBeans(Arrays.asList(lamp, cateye));
        assertEquals(1, RequestDatas.getYingshiCateye().size());
        assertEquals("ysmy", RequestDatas.getYingshiCateye().get(0).getProductKey());
        RequestDatas.setDeviceBeans(null);
        assertTrue(RequestDatas.getYingshiCateye().isEmpty());

        RequestDatas.setDeviceBeans(Arrays.asList(cateye));
        RequestDatas.authLogSuccessful = true;
        HomeLinkSDKInit.DeInit();
        assertNull(RequestDatas.token);
        assertNull(RequestDatas.currentHouse);
        assertTrue(RequestDatas.getYingshiCateye().isEmpty());
        assertTrue(HomeLinkSDKInit.checkIfLoginNeeded());
    }
}
