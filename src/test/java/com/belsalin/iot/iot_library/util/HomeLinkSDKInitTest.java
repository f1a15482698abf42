/*
 * Tests session setup in HomeLinkSDKInit and the static state in RequestDatas, and provides until,
 * house and startSignedIn for other test classes. The sign-in chain runs login, then the auth code
 * request with the returned brcid and token, then the house list, then BRC pairing. Each step uses
 * the previous reply, and a rejected login stops the rest. Because the session is static, setUp
 * and tearDown both clear RequestDatas, and tearDown also resets TestServer and the ICVSS device
 * list.
 */
package com.belsalin.iot.iot_library.util;

import static org.junit.Assert.*;

import android.app.Application;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.cat.bean.DeviceBean;
import com.belsalin.iot.iot_library.entity.House;
import android.widget.ListView;
import android.widget.TextView;
import com.eques.icvss.api.ICVSSUserInstance;
import com.peldelia.activity.eques.EquesPeepHoleListActivity;
import com.peldelia.utils.eques.MyICVSSListener;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.AppStart;
import com.renvelor.brc.util.ActivityUtil;
import com.renvelor.brc.util.SpUtil;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The smart-home session: the login chain from the app's start, house pairing with BRC, the session data and its teardown. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinkSDKInitTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
        // Also cleared before each test, so a session left by another class cannot leak in.
        RequestDatas.clearDatas();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
        com.renvelor.brc.TestServer.reset();
        ICVSSUserInstance.clearDevicesForTest();
    }

    /**
     * Polls up to 250 times. Each round runs 50 ms of main-looper time, then sleeps 20 ms of real
     * time so background HTTP threads can progress, which totals about five seconds of sleep at
     * worst. The final assertTrue fails the caller when the condition never holds, so callers need
     * no check of their own.
     */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Only id and name are set; everything else, role included, keeps the House defaults.
     */
    public static House house(String id, String name) {
        House h = new House();
        h.setHouseId(id);
        h.setHouseName(name);
        return h;
    }

    /**
     * Marks every reply as JSON.
     */
    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The smart-home cloud's answers to a start with a stored sign-in: user b9, houses h1 (BRC B1, current) and h2 (B2). */
    public static final Map<String, String> SIGN_IN = Map.of(
            "/membercenter/api/user/login", "{\"status\":200,\"data\":{\"token\":\"t1\",\"userInfo\":\"{\\\"brcid\\\":\\\"b9\\\"}\"}}",
            "/membercenter/api/oauth2/authCode", "{\"status\":200,\"data\":{\"auth_code\":\"ac7\"}}",
            "/homelink/house/list", "{\"code\":200,\"data\":{\"total\":2,\"data\":[{\"houseId\":\"h1\",\"houseName\":\"Home\",\"role\":1},"
                    + "{\"houseId\":\"h2\",\"houseName\":\"Cottage\"}]}}",
            "/pmcenter/api/user/b9/houses", "{\"status\":200,\"data\":{\"houseInfoList\":[{\"houseId\":\"B1\",\"externalHouseId\":\"h1\"},"
                    + "{\"houseId\":\"B2\",\"externalHouseId\":\"h2\"}]}}");

    /** Serves the answers by path (404 for others), keeping the last request of each path in seen, and starts the app with a stored sign-in. */
    public static void startSignedIn(MockWebServer server, Map<String, String> answers, Map<String, RecordedRequest> seen) {
        // Setting a dispatcher replaces the server's queue, so replies enqueued on this server are
        // ignored afterwards.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String path = r.getRequestUrl().encodedPath();
                seen.put(path, r);
                // Unknown paths get 404, so a call outside the map fails instead of waiting.
                return answers.containsKey(path) ? json(answers.get(path)) : new MockResponse().setResponseCode(404);
            }
        });
        // A static field, so a value left by another test would otherwise carry into this start.
        ActivityUtil.loginFlag = 0;
        Application app = RuntimeEnvironment.getApplication();
        SpUtil sp = new SpUtil(app);
        // These stored preferences make the start a signed-in one; the stored password is sent
        // hashed, as asserted below.
        sp.setValue("install_new", true);
        sp.setValue("contactId", "C4");
        sp.setValue("loginPhone", "13800000000");
        sp.setValue("loginPass", "secret");
        // The chain continues asynchronously after setup returns, so callers poll with until.
        Robolectric.buildActivity(AppStart.class).setup();
    }

    /** A start with a stored sign-in runs the whole login chain to the house list served here. */
    @Test
    public void aStartWithAStoredSignInLogsInToTheSmartHomeCloudAndLoadsTheHouses() throws Exception {
        Map<String, RecordedRequest> seen = new ConcurrentHashMap<>();
        startSignedIn(server, SIGN_IN, seen);

        // Waits on the last link, the current house mapped to B1, which needs every earlier step
        // to have completed.
        until(() -> "B1".equals(HomeLinkSDKInit.getCurrentBrcHouseId(RequestDatas.currentHouse)));
        JSONObject login = JSON.parseObject(seen.get("/membercenter/api/user/login").getBody().readUtf8());
        assertEquals("13800000000", login.getString("mobile"));
        // The login body carries the MD5 of the stored password, not the password itself.
        assertEquals(MD5Util.getMD5("secret"), login.getString("password"));
        RecordedRequest auth = seen.get("/membercenter/api/oauth2/authCode");
        // brcid b9 comes from userInfo, which is a JSON string nested inside the login reply.
        assertEquals("b9", auth.getRequestUrl().queryParameter("brcid"));
        assertEquals("Bearer t1", auth.getHeader("Authorization"));
        assertEquals("ac7", RequestDatas.authCode);
        assertFalse(HomeLinkSDKInit.checkIfLoginNeeded());
        JSONObject houseList = JSON.parseObject(seen.get("/homelink/house/list").getBody().readUtf8());
        // The house list is requested at page 1 with size 20.
        assertEquals(1, houseList.getIntValue("pageNo"));
        assertEquals(20, houseList.getIntValue("pageSize"));
        assertEquals(2, RequestDatas.houses.size());
        assertEquals("Home", RequestDatas.getCurrentHouseName());
        assertEquals(1, RequestDatas.getCurrentHouseRole());
        // The lookup by external id string also works for a house that is not current.
        assertEquals("B2", HomeLinkSDKInit.getCurrentBrcHouseId("h2"));
        // With the BRC id of the current house known, the peephole service is logged in to.
        until(() -> RequestDatas.isCateyeLogin);
    }

    /** The start's peephole login is recorded; when the service has dropped it, the peephole list's own login loads the list. */
    @Test
    public void thePeepholeListsOwnLoginLoadsTheListAndTheStartsLoginIsRecorded() throws Exception {
        // Logged out first, so isCateyeLogin can only become true through this start's login.
        ICVSSUserInstance icvss = IotICVSSUserModule.getInstance(MyICVSSListener.getInstance()).getIcvss();
        icvss.equesUserLogOut();
        startSignedIn(server, SIGN_IN, new ConcurrentHashMap<>());
        until(() -> RequestDatas.isCateyeLogin);
        // The recorded key is the BRC id of the current house.
        assertEquals("B1", ActivityUtil.cateyeLoginKey);

        icvss.equesUserLogOut();
        // The device is added after the logout, so the list can show it only after its own login.
        ICVSSUserInstance.addDeviceForTest("b-3", "PH0003", "Side door");
        ActivityController<EquesPeepHoleListActivity> list = Robolectric.buildActivity(EquesPeepHoleListActivity.class).setup();
        ListView rows = list.get().findViewById(R.id.eques_home_listview);
        // Footer views are part of the adapter count and are subtracted out.
        until(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        assertEquals("Side door", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_peephole_name)).getText().toString());
        // Driven through destroy so the activity does not outlive the test.
        list.pause().stop().destroy();
    }

    @Test
    public void rejectedLoginStopsTheChain() throws Exception {
        // The two replies answer the two login attempts, in order.
        server.enqueue(json("{\"status\":401,\"message\":\"bad password\"}"));
        server.enqueue(json("{\"status\":200,\"data\":null}"));
        HomeLinkSDKInit.loginHomelink("13800000000", "wrong", RuntimeEnvironment.getApplication());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // Idles repeatedly so that any follow-up request would have been sent before the count is
        // read.
        for (int i = 0; i < 5; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        // Only the login request arrived, so no auth-code request follows a 401.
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
        // brcid and token are set directly instead of through a login.
        RequestDatas.token = "t1";
        RequestDatas.brcid = "b9";
        List<House> houses = Arrays.asList(house("a1", "Home"), house("a2", "Cottage"));
        // The replies, in order: the first GET with only a1 paired, the POST acknowledgment, then
        // the second GET with both houses paired.
        server.enqueue(json("{\"status\":200,\"data\":{\"houseInfoList\":[{\"houseId\":\"B1\",\"externalHouseId\":\"a1\"}]}}"));
        server.enqueue(json("{\"status\":200}"));
        server.enqueue(json("{\"status\":200,\"data\":{\"houseInfoList\":[{\"houseId\":\"B1\",\"externalHouseId\":\"a1\"},"
                + "{\"houseId\":\"B2\",\"externalHouseId\":\"a2\"}]}}"));
        HomeLinkSDKInit.requestBrcHouses(houses);

        RecordedRequest get = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", get.getMethod());
        assertEquals("/pmcenter/api/user/b9/houses", get.getPath());
        assertEquals("Bearer t1", get.getHeader("Authorization"));
        // The POST is sent only after the GET reply has been handled, so it is awaited separately.
        until(() -> server.getRequestCount() >= 2);
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        assertEquals("/pmcenter/api/user/b9/houses", post.getPath());
        JSONObject sent = JSON.parseObject(post.getBody().readUtf8());
        // The posted list holds both houses, including the one already paired, with a2 and its
        // name in second place.
        assertEquals(2, sent.getJSONArray("houseInfoList").size());
        assertEquals("a2", sent.getJSONArray("houseInfoList").getJSONObject(1).getString("externalHouseId"));
        assertEquals("Cottage", sent.getJSONArray("houseInfoList").getJSONObject(1).getString("houseName"));
        // getCurrentBrcHouseId accepts a House or an id string; after the reload a2 maps to B2,
        // and an unknown id gives null.
        until(() -> "B2".equals(HomeLinkSDKInit.getCurrentBrcHouseId(houses.get(1))));
        assertEquals("B1", HomeLinkSDKInit.getCurrentBrcHouseId("a1"));
        assertNull(HomeLinkSDKInit.getCurrentBrcHouseId("zz"));

        // Once all are paired nothing more is posted.
        server.enqueue(json("{\"status\":200,\"data\":{\"houseInfoList\":[{\"houseId\":\"B1\",\"externalHouseId\":\"a1\"},"
                + "{\"houseId\":\"B2\",\"externalHouseId\":\"a2\"}]}}"));
        int before = server.getRequestCount();
        HomeLinkSDKInit.requestBrcHouses(houses);
        // Exactly one more request, the GET, is expected when every house is already paired.
        until(() -> server.getRequestCount() == before + 1);
        // Extra idling gives any late POST time to appear before the final count.
        for (int i = 0; i < 5; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        assertEquals(before + 1, server.getRequestCount());
    }

    @Test
    public void sessionDataAndTeardown() {
        RequestDatas.token = "t1";
        assertEquals("Bearer t1", RequestDatas.getAuthorization());
        // With no current house, the role reads 0 and the id reads null.
        assertEquals(0, RequestDatas.getCurrentHouseRole());
        assertNull(RequestDatas.getCurrentHouseId());
        House h = house("a1", "Home");
        h.setRole(1);
        RequestDatas.currentHouse = h;
        assertEquals(1, RequestDatas.getCurrentHouseRole());
        assertEquals("Home", RequestDatas.getCurrentHouseName());
        DeviceBean cateye = JSON.parseObject("{\"productKey\":\"ysmy\",\"iotId\":\"c1\"}", DeviceBean.class);
        DeviceBean lamp = JSON.parseObject("{\"productKey\":\"lamp\",\"iotId\":\"l1\"}", DeviceBean.class);
        // The cateye is second in the list; the filter keeps it by productKey regardless of
        // position.
        RequestDatas.setDeviceBeans(Arrays.asList(lamp, cateye));
        assertEquals(1, RequestDatas.getYingshiCateye().size());
        assertEquals("ysmy", RequestDatas.getYingshiCateye().get(0).getProductKey());
        // A null list is treated as empty rather than throwing.
        RequestDatas.setDeviceBeans(null);
        assertTrue(RequestDatas.getYingshiCateye().isEmpty());

        RequestDatas.setDeviceBeans(Arrays.asList(cateye));
        RequestDatas.authLogSuccessful = true;
        // DeInit clears the token, the current house and the devices, and makes login needed again
        // even though authLogSuccessful was just set to true.
        HomeLinkSDKInit.DeInit();
        assertNull(RequestDatas.token);
        assertNull(RequestDatas.currentHouse);
        assertTrue(RequestDatas.getYingshiCateye().isEmpty());
        assertTrue(HomeLinkSDKInit.checkIfLoginNeeded());
    }
}
