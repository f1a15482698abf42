/*
 * Follows a doorbell call from the push receiver into YingshiCateyeCallActivity and through
 * answering it. pushDoorbell hands a doorbell notification to PushMessageReceiver and idles the
 * main looper until the call screen's start intent appears; the tests then build that screen from
 * the intent. There is no real stream, so video playback is triggered by firing the fake surface's
 * callbacks. Private fields of the activity are read by reflection to observe ring, talk and
 * handled state that no view exposes. Static state in RequestDatas, in the brc.host property and
 * in TestServer is reset after each test.
 */
package com.belsalin.iot.iot_library.cat.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import cn.jpush.android.api.NotificationMessage;
import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.cat.bean.CateyeBean;
import com.belsalin.iot.iot_library.cat.bean.DeviceBean;
import com.belsalin.iot.iot_library.fragment.HouseFragment;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.jpush.PushMessageReceiver;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** A doorbell push opens the call screen, which rings once the cat-eye plays; answering marks the call handled at BRC once. */
@RunWith(RobolectricTestRunner.class)
public class YingshiCateyeCallActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
        RequestDatas.token = "tk";
        // The ring tone plays as it would on a device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
        // Clears TestServer's shared state, which the signed-in start in one test relies on.
        com.renvelor.brc.TestServer.reset();
    }

    @Test
    public void aDoorbellPushOpensTheCallScreenWhichRings() throws Exception {
        // The user's devices as the house screen keeps them: one cat-eye.
        RequestDatas.setDeviceBeans(Arrays.asList(JSON.parseObject("{\"productKey\":\"ysmy\",\"iotId\":\"E1\"}", DeviceBean.class)));
        Intent call = pushDoorbell("E1");
        assertEquals(YingshiCateyeCallActivity.class.getName(), call.getComponent().getClassName());
        // callingId from the push extras is forwarded, so a later answer can mark that exact call.
        assertEquals("K5", call.getStringExtra("callingId"));
        YingshiCateyeCallActivity a = Robolectric.buildActivity(YingshiCateyeCallActivity.class, call).setup().get();
        // The displayed name comes from the push's nickName, because the device list entry has
        // none.
        assertEquals("Front door", ((TextView) a.findViewById(R.id.nameTV)).getText().toString());
        MediaPlayer ring = ReflectionHelpers.getField(a, "mediaPlayer");
        // The ring stays silent until the cat-eye reports that its video plays.
        assertFalse(ring.isPlaying());
        // The system hands the screen its video surface; the cat-eye answers that it plays, and the ring starts.
        SurfaceView video = a.findViewById(R.id.videoSV);
        for (SurfaceHolder.Callback c : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(video.getHolder());
        }
        // The playing report arrives asynchronously, so the test polls until the ring starts.
        HomeLinkSDKInitTest.until(ring::isPlaying);
        a.finish();
    }

    /** A doorbell push ("DB") for the device; the call screen it starts, or null. */
    private static Intent pushDoorbell(String deviceId) {
        // isCateyeCallOn is static; resetting it gives every push the same starting state,
        // whatever an earlier test left behind.
        HouseFragment.isCateyeCallOn = false;
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage push = new NotificationMessage();
        // The receiver reads the fields nested under "extra"; bType "DB" is the doorbell type this
        // helper sends.
        push.notificationExtras = "{\"extra\":{\"bType\":\"DB\",\"deviceId\":\"" + deviceId
                + "\",\"code\":\"ABCDEF\",\"nickName\":\"Front door\",\"callingId\":\"K5\"}}";
        new PushMessageReceiver().onNotifyMessageArrived(app, push);
        // The receiver's work may take several looper turns; up to 50 idles are tried, started
        // activities that are not the call screen are skipped, and null means none appeared.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && YingshiCateyeCallActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** After a start with a stored sign-in, a doorbell push for the current house's cat-eye (served here) opens the call screen. */
    @Test
    public void afterAStartADoorbellPushForTheHousesCatEyeOpensTheCallScreen() throws Exception {
        // Copies the shared sign-in replies and adds the device list of house B1, so after sign-in
        // the app learns that B1 has one cat-eye, E1.
        Map<String, String> answers = new HashMap<>(HomeLinkSDKInitTest.SIGN_IN);
        answers.put("/devicecenter/api/device/B1/list", "{\"status\":200,\"data\":[{\"productKey\":\"ysmy\",\"iotId\":\"E1\"}]}");
        // Requests are recorded off the main thread, hence a concurrent map keyed by path.
        Map<String, RecordedRequest> seen = new ConcurrentHashMap<>();
        HomeLinkSDKInitTest.startSignedIn(server, answers, seen);
        // The push is sent only after the cat-eye list has been filled from the device list reply.
        HomeLinkSDKInitTest.until(() -> !RequestDatas.getYingshiCateye().isEmpty());
        // "t1" must come from the sign-in replies, which shows the list fetch used the signed-in
        // token.
        assertEquals("Bearer t1", seen.get("/devicecenter/api/device/B1/list").getHeader("Authorization"));
        Intent call = pushDoorbell("E1");
        assertNotNull(call);
        assertEquals("E1", ((CateyeBean) call.getParcelableExtra("cateyeBean")).getDeviceId());
    }

    @Test
    public void answeringMarksTheCallHandledOnce() throws Exception {
        // Exactly one reply is queued, for the status PUT; any later request is still counted by
        // getRequestCount.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"status\":200,\"data\":{}}"));
        CateyeBean cat = new CateyeBean();
        cat.setDeviceId("E1");
        cat.setNick("Front door");
        cat.setVerifyCode("ABCDEF");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingshiCateyeCallActivity.class)
                .putExtra("cateyeBean", cat).putExtra("callingId", "K5");
        YingshiCateyeCallActivity a = Robolectric.buildActivity(YingshiCateyeCallActivity.class, intent).setup().get();
        assertEquals("Front door", ((TextView) a.findViewById(R.id.nameTV)).getText().toString());
        // Building the screen sends nothing; only answering does.
        assertEquals(0, server.getRequestCount());

        // rightBT answers on the first tap and hangs up on the second.
        Tap.on(a.findViewById(R.id.rightBT));
        RecordedRequest put = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PUT", put.getMethod());
        // The callingId K5 from the intent forms the last path segment.
        assertEquals("/homecenter/api/home/fluorite/call/log/status/K5", put.getPath());
        assertEquals("Bearer tk", put.getHeader("Authorization"));
        // The answer only marks the call handled (a field the screen keeps): wait for that.
        java.lang.reflect.Field handled = YingshiCateyeCallActivity.class.getDeclaredField("isChangeStatus");
        handled.setAccessible(true);
        // isChangeStatus is private, so reflection reads it; an IllegalAccessException is rethrown
        // as an AssertionError to fail the poll loudly.
        HomeLinkSDKInitTest.until(() -> { try { return handled.getBoolean(a); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        // Hanging up after a handled answer sends nothing more.
        Tap.on(a.findViewById(R.id.rightBT));
        assertTrue(a.isFinishing());
        // Five idles 40 ms apart give any late background request time to arrive before the count
        // is checked.
        for (int i = 0; i < 5; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(40); }
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void answeringBeforeTheVideoPlaysKeepsTheCallOpenAndAudible() throws Exception {
        // Queued for the status PUT that the early answer sends.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"status\":200,\"data\":{}}"));
        CateyeBean cat = new CateyeBean();
        cat.setDeviceId("E1");
        cat.setNick("Front door");
        cat.setVerifyCode("ABCDEF");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingshiCateyeCallActivity.class)
                .putExtra("cateyeBean", cat).putExtra("callingId", "K5");
        YingshiCateyeCallActivity a = Robolectric.buildActivity(YingshiCateyeCallActivity.class, intent).setup().get();
        MediaPlayer ring = ReflectionHelpers.getField(a, "mediaPlayer");
        // The user answers while the stream is still loading; then the cat-eye reports that it plays.
        Tap.on(a.findViewById(R.id.rightBT));
        SurfaceView video = a.findViewById(R.id.videoSV);
        for (SurfaceHolder.Callback c : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(video.getHolder());
        }
        HomeLinkSDKInitTest.until(() -> ReflectionHelpers.<Boolean>getField(a, "isPlaying"));
        // No ring, speaker and microphone stay on, and the unanswered-call timeout does not close the call.
        assertFalse(ring.isPlaying());
        assertTrue(ReflectionHelpers.<Boolean>getField(a, "isSouncOpen"));
        assertTrue(ReflectionHelpers.<Boolean>getField(a, "isTalking"));
        // Idling 61 seconds of main-looper time runs any pending timeout callback; the answered
        // screen must still be open afterwards.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertFalse(a.isFinishing());
        a.finish();
    }
}
