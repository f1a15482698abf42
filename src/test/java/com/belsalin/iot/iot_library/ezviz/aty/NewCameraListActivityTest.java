/*
 * Drives the combined camera list against a local MockWebServer whose address reaches the app
 * through the brc.host system property, so every BRC request in these tests lands on it. Responses
 * are queued before the activity opens and are served in order. takeRequest returns the recorded
 * requests in that same order and gives up with null after five seconds. P2P camera entries from
 * the house list fill listCameraRv, and Ezviz entries feed the Ezviz side. Camera adds and deletes
 * reach the activity either as EventBus events or as a settings-screen result.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.camera.activity.IotSettingMainActivity;
import com.belsalin.iot.iot_library.camera.activity.PlayBackTFActivity;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;
import com.belsalin.iot.iot_library.ezviz.bean.NewBean;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.renvelor.brc.Net;
import com.videogo.openapi.EZOpenSDK;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The combined camera list, BRC side: P2P cameras listed, an Ezviz camera registered and shown, a camera removed. */
@RunWith(RobolectricTestRunner.class)
public class NewCameraListActivityTest {
    /**
     * A fresh server for each test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Set before any test opens the activity, so even the first request goes to this server.
        System.setProperty("brc.host", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared first so that nothing later points at a server that is already shut down.
        System.clearProperty("brc.host");
        server.shutdown();
    }

    /** Opens the camera list of house B7 as its owner. */
    private static org.robolectric.android.controller.ActivityController<NewCameraListActivity> open() {
        // The token is passed with its Bearer prefix and reaches the server unchanged, as the
        // first test's header check shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCameraListActivity.class)
                .putExtra("house_id", "B7").putExtra("token", "Bearer tk").putExtra("house_role", 1)
                .putExtra("base_url", "https://api.iot-home.example");
        return Robolectric.buildActivity(NewCameraListActivity.class, intent).setup();
    }

    @Test
    public void listsRegistersAndRemovesCameras() throws Exception {
        // Three entries: a P2P camera with a name and password, an Ezviz entry whose iotId is
        // serial D123 plus the suffix _1, and a product that is not a camera and has no
        // properties. Only the first entry ends up in listCameraRv.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":["
                + "{\"productName\":\"摄像头\",\"iotId\":\"VSTC000001ABCDE\",\"status\":\"0\",\"deviceProperties\":{\"deviceProperties\":["
                + "{\"attribute\":\"name\",\"value\":\"Porch\"},{\"attribute\":\"password\",\"value\":\"pw\"}]}},"
                + "{\"productName\":\"萤石摄像头\",\"iotId\":\"D123_1\",\"status\":\"1\",\"deviceProperties\":{\"deviceProperties\":["
                + "{\"attribute\":\"name\",\"value\":\"Yard\"}]}},"
                + "{\"productName\":\"灯\",\"iotId\":\"L1\",\"status\":\"1\"}]}"));
        // The second and third replies answer the register call and the later delete, in that
        // order.
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        NewCameraListActivity a = open().get();
        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/devicecenter/api/device/B7/list", list.getPath());
        assertEquals("Bearer tk", list.getHeader("Authorization"));
        RecyclerView rv = a.findViewById(R.id.listCameraRv);
        // The list fills asynchronously, so the test polls until the adapter holds the single P2P
        // camera.
        HomeLinkSDKInitTest.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.noFindLl).getVisibility());

        // An Ezviz camera added by the add pages is registered for the house.
        NewBean bean = new NewBean();
        bean.setIotId("D9_1");
        bean.setSerialNoStr("D9");
        bean.setName("Gate");
        bean.setCode("VC");
        // The activity reacts to an ADD event by registering the camera for the current house.
        ElviaEvent add = new ElviaEvent("ADD");
        add.setNewBean(bean);
        EventBus.getDefault().post(add);
        RecordedRequest reg = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", reg.getMethod());
        assertEquals("/devicecenter/api/register", reg.getPath());
        // The register body carries the house, the iotId, the Ezviz product name and a property
        // list in a fixed order: name Gate at index 0, verify code VC at 1 and serial D9 at 2.
        JSONObject body = JSON.parseObject(reg.getBody().readUtf8());
        assertEquals("B7", body.getString("houseId"));
        assertEquals("D9_1", body.getString("iotId"));
        assertEquals("萤石摄像头", body.getString("productName"));
        JSONArray props = body.getJSONObject("deviceProperties").getJSONArray("deviceProperties");
        assertEquals("Gate", props.getJSONObject(0).getString("value"));
        assertEquals("VC", props.getJSONObject(1).getString("value"));
        assertEquals("D9", props.getJSONObject(2).getString("value"));

        // The settings page answers "delete": the camera is removed at BRC, then from the list.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("Porch", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.list_camera_name)).getText().toString());
        // the camera (a stand-in that is there) reports itself connected
        String online = a.getString(R.string.IPC_STATUS_ONLINE);
        // Layout runs again on each poll, so the row that is read is the rebound one with its
        // current status text and not a stale one.
        HomeLinkSDKInitTest.until(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return online.equals(((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.list_camera_status)).getText().toString());
        });
        Tap.on(rv.getChildAt(0).findViewById(R.id.list_camera_edit));
        // The edit button starts the settings screen for a result; its intent carries the camera,
        // which is handed back with the delete flag so the list knows which entry to remove.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(IotSettingMainActivity.class.getName(), settings.getComponent().getClassName());
        // Result code 202 together with the flag delete is the answer that this test expects to
        // trigger removal.
        shadowOf(a).receiveResult(settings, 202, new Intent().putExtra("flag", "delete")
                .putExtra("camera", settings.getSerializableExtra("camera")));
        RecordedRequest del = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("DELETE", del.getMethod());
        // The remove path is built from house B7 and the camera's iotId.
        assertEquals("/devicecenter/api/device/B7/VSTC000001ABCDE/remove", del.getPath());
        // The row leaves the adapter asynchronously, hence the poll.
        HomeLinkSDKInitTest.until(() -> rv.getAdapter().getItemCount() == 0);
        // The Ezviz account lists nothing (not logged in), so the empty hint shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.noFindLl).getVisibility());
    }

    @Test
    public void removingTheFirstOfTwoEzvizCamerasRemovesItFromTheHouse() throws Exception {
        // Two Ezviz entries, serials D111 and D222, each with the iotId suffix _1; the second
        // reply answers the remove call.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":["
                + "{\"productName\":\"萤石摄像头\",\"iotId\":\"D111_1\",\"status\":\"1\",\"deviceProperties\":{\"deviceProperties\":["
                + "{\"attribute\":\"name\",\"value\":\"Yard\"}]}},"
                + "{\"productName\":\"萤石摄像头\",\"iotId\":\"D222_1\",\"status\":\"1\",\"deviceProperties\":{\"deviceProperties\":["
                + "{\"attribute\":\"name\",\"value\":\"Gate\"}]}}]}"));
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        org.robolectric.android.controller.ActivityController<NewCameraListActivity> c = open();
        NewCameraListActivity a = c.get();
        assertEquals("/devicecenter/api/device/B7/list", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // ezivzNameList is private, so reflection reads it; waiting for it to fill ensures the
        // house list has been processed before the delete event is posted.
        java.lang.reflect.Field names = NewCameraListActivity.class.getDeclaredField("ezivzNameList");
        names.setAccessible(true);
        HomeLinkSDKInitTest.until(() -> {
            try {
                return !((java.util.List<?>) names.get(a)).isEmpty();
            } catch (IllegalAccessException e) {
                // Wraps the checked exception so that the lambda can throw it.
                throw new AssertionError(e);
            }
        });

        // The Ezviz settings page deleted the first camera from the account and says so.
        ElviaEvent delete = new ElviaEvent("delete");
        // The event names the serial D111, not the iotId; the expected path shows it maps to
        // D111_1, the first of the two entries.
        delete.setName("D111");
        EventBus.getDefault().post(delete);
        RecordedRequest del = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(del);
        assertEquals("/devicecenter/api/device/B7/D111_1/remove", del.getPath());
        // Destroys the activity explicitly at the end, since no tearDown does so.
        c.destroy();
    }

    @Test
    public void editAndPlaybackEachOpenOnlyTheirOwnScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":["
                + "{\"productName\":\"摄像头\",\"iotId\":\"VSTC000002ABCDE\",\"status\":\"2\",\"deviceProperties\":{\"deviceProperties\":["
                + "{\"attribute\":\"name\",\"value\":\"Hall\"}]}}]}"));
        NewCameraListActivity a = open().get();
        RecyclerView rv = a.findViewById(R.id.listCameraRv);
        HomeLinkSDKInitTest.until(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);

        Tap.on(rv.getChildAt(0).findViewById(R.id.list_camera_edit));
        // getNextStartedActivity removes the intent it returns, so the null that follows proves
        // each tap started exactly one screen.
        assertEquals(IotSettingMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        Tap.on(rv.getChildAt(0).findViewById(R.id.list_camera_cloud_video));
        assertEquals(PlayBackTFActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void showsTheHousesEzvizCameraFromTheAccount() throws Exception {
        // The house list names Ezviz camera D9_1 with verify code VC; the second reply is served
        // as the Ezviz account's device list, with serial D9 and status 1.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":["
                + "{\"productName\":\"萤石摄像头\",\"iotId\":\"D9_1\",\"status\":\"1\",\"deviceProperties\":{\"deviceProperties\":["
                + "{\"attribute\":\"name\",\"value\":\"Gate\"},{\"attribute\":\"verifyCode\",\"value\":\"VC\"}]}}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":["
                + "{\"deviceSerial\":\"D9\",\"deviceName\":\"Gate\",\"status\":1,\"cameraInfoList\":[{\"deviceSerial\":\"D9\",\"cameraNo\":1}]}]}"));
        // With an access token set, the account is treated as logged in and its device list is
        // fetched; without one the Ezviz list stays empty, as the first test's final check shows.
        EZOpenSDK.getInstance().setAccessToken("at");
        try {
            NewCameraListActivity a = open().get();
            RecyclerView rv = a.findViewById(R.id.elvizaRecycler);
            HomeLinkSDKInitTest.until(() -> rv.getAdapter().getItemCount() == 1);
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            // Net.texts collects the row's texts in order: the camera name first, then the status
            // text 在线.
            assertEquals("[Gate, 在线]", Net.texts(rv.getChildAt(0)).toString());
        } finally {
            // Logged out in finally, so the token does not carry into later tests even when an
            // assertion fails.
            EZOpenSDK.getInstance().logout();
        }
    }
}
