/*
 * Exercises the camera list against a MockWebServer that acts as BRC's device center. The list
 * request is built from the "house_id" and "token" extras and keeps only camera products.
 * Registration of a camera returned by AddCameraActivity happens once per camera, and the house
 * manager's delete goes through IotSettingMainActivity. Requests are consumed from the server in
 * the order the activity sends them, so each test enqueues replies in that same order. The role
 * extra decides whether adding is allowed.
 */
package com.belsalin.iot.iot_library.camera.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The house's cameras from BRC (the P2P side never answers), and registering an added camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {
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
        server.shutdown();
    }

    /**
     * Builds the same extras the house screen passes; role 0 is refused adding and role 1 is
     * allowed, as the tests below show.
     */
    private ActivityController<CameraListActivity> launch(int role) {
        // As HouseFragment.clickCamera starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraListActivity.class)
                .putExtra("house_id", "B7").putExtra("token", "Bearer tk").putExtra("house_role", role)
                .putExtra("base_url", "https://api.iot-home.example");
        return Robolectric.buildActivity(CameraListActivity.class, intent).setup();
    }

    @Test
    public void listsOnlyCamerasOfTheHouseAndWaitsForTheirConnection() throws Exception {
        // Two devices are returned, a camera product and a light ("灯"); only the camera counts
        // toward the list. Its name "Porch" comes from the nested deviceProperties entry whose
        // attribute is "name".
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":["
                + "{\"productName\":\"摄像头\",\"iotId\":\"VSTC000001ABCDE\",\"status\":\"0\",\"deviceProperties\":{\"deviceProperties\":["
                + "{\"attribute\":\"name\",\"value\":\"Porch\"},{\"attribute\":\"account\",\"value\":\"admin\"}]}},"
                + "{\"productName\":\"灯\",\"iotId\":\"L1\",\"status\":\"1\"}]}"));
        CameraListActivity activity = launch(0).get();
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        // The path is built from the "house_id" extra, and the Authorization header is the "token"
        // extra unchanged, with its "Bearer " prefix included.
        assertEquals("/devicecenter/api/device/B7/list", req.getPath());
        assertEquals("Bearer tk", req.getHeader("Authorization"));
        RecyclerView list = activity.findViewById(R.id.list_camera);
        HomeLinkSDKInitTest.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_find).getVisibility());
        // Without measure and layout the RecyclerView creates no child rows, and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Porch", ((TextView) row.findViewById(R.id.list_camera_name)).getText().toString());
        // No snapshot has come from the camera, so it does not open yet.
        Tap.on(row);
        ShadowLooper.idleMainLooper();
        assertEquals("正在链接设备请稍后", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only the house manager may add a camera.
        Tap.on(activity.findViewById(R.id.btn_add));
        assertEquals("只有房屋管理员才能添加设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addedCameraIsRegisteredAtBrcOnceAndListed() throws Exception {
        // The first reply answers the list request and the second answers the single registration;
        // any further request would find no queued reply.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\"}"));
        CameraListActivity activity = launch(1).get();
        // The list request is taken here so that the next takeRequest returns the registration and
        // not the list.
        server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_find).getVisibility());
        Tap.on(activity.findViewById(R.id.btn_add));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddCameraActivity.class.getName(), started.getComponent().getClassName());

        IPCamera cam = new IPCamera("13800000000", "Gate", "VSTC000002ABCDE", "admin", "pw1", 1, "sn1");
        // The result is delivered as AddCameraActivity sends it, with code 102 and the camera
        // under "addCam".
        shadowOf(activity).receiveResult(started, 102, new Intent().putExtra("addCam", cam));
        RecordedRequest reg = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", reg.getMethod());
        assertEquals("/devicecenter/api/register", reg.getPath());
        assertEquals("Bearer tk", reg.getHeader("Authorization"));
        JSONObject body = JSON.parseObject(reg.getBody().readUtf8());
        assertEquals("B7", body.getString("houseId"));
        assertEquals("VSTC000002ABCDE", body.getString("iotId"));
        assertEquals("bwcamera", body.getString("productKey"));
        // Index 1 of the nested deviceProperties array carries the camera password "pw1".
        assertEquals("pw1", body.getJSONObject("deviceProperties").getJSONArray("deviceProperties")
                .getJSONObject(1).getString("value"));
        RecyclerView list = activity.findViewById(R.id.list_camera);
        HomeLinkSDKInitTest.until(() -> list.getAdapter().getItemCount() == 1);
        // The same camera again is refused without a request.
        shadowOf(activity).receiveResult(started, 102, new Intent().putExtra("addCam", cam));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.device_is_registered), ShadowToast.getTextOfLatestToast());
        // Two requests means the list plus one registration; the refused duplicate sent nothing.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aDeletedCameraCanBeAddedAgain() throws Exception {
        // Replies queued in call order: list, first registration, delete, second registration.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\"}"));
        CameraListActivity activity = launch(1).get();
        server.takeRequest(5, TimeUnit.SECONDS);
        Tap.on(activity.findViewById(R.id.btn_add));
        // The add intent is kept so that the same request can later be answered twice, before and
        // after the delete.
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        IPCamera cam = new IPCamera("13800000000", "Gate", "VSTC000002ABCDE", "admin", "pw1", 1, "sn1");
        shadowOf(activity).receiveResult(add, 102, new Intent().putExtra("addCam", cam));
        server.takeRequest(5, TimeUnit.SECONDS);
        RecyclerView list = activity.findViewById(R.id.list_camera);
        HomeLinkSDKInitTest.until(() -> list.getAdapter().getItemCount() == 1);

        // The house manager deletes it in its settings, and BRC confirms.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row's edit icon starts the settings screen for a result rather than opening the
        // camera.
        Tap.on(list.getChildAt(0).findViewById(R.id.list_camera_edit));
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(IotSettingMainActivity.class.getName(), settings.getComponent().getClassName());
        // Result code 202 with flag "delete" and the camera is what the list treats as a confirmed
        // delete, which leads to the DELETE request below.
        shadowOf(activity).receiveResult(settings, 202, new Intent().putExtra("flag", "delete").putExtra("camera", cam));
        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("DELETE", delete.getMethod());
        // The path carries the house id from the launch extra and the camera's UID.
        assertEquals("/devicecenter/api/device/B7/VSTC000002ABCDE/remove", delete.getPath());
        HomeLinkSDKInitTest.until(() -> list.getAdapter().getItemCount() == 0);

        // Added again, it is registered again rather than refused as registered.
        shadowOf(activity).receiveResult(add, 102, new Intent().putExtra("addCam", cam));
        RecordedRequest reg = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(reg);
        assertEquals("/devicecenter/api/register", reg.getPath());
        HomeLinkSDKInitTest.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
