/*
 * Walks from the main app's Me tab into the camera list and player, all backed by a TestServer
 * that answers by request path. play() stores sign-in values and registers replies for the module
 * list, access token and device list. It then runs the app start, taps the only Me module and
 * opens the listed camera. Finally it fires the video surface callbacks and returns the player
 * once its loading cover hides. The tests then use the player's controls: stop, quality change and
 * its refusal, recording and capture. Teardown logs the SDK tool out and stops the server.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.ezviz.SdkInitTool;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.Net;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.SpUtil;
import java.io.File;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's intercom module lists the community's cameras and one of them plays. */
@RunWith(RobolectricTestRunner.class)
public class EzvizRemoteListActivityTest {
    /**
     * Replies are registered per path with on(), and take returns the recorded request for a path.
     */
    private final TestServer net = new TestServer();

    @Before
    public void setUp() throws Exception {
        net.start();
    }

    @After
    public void tearDown() throws Exception {
        // SdkInitTool is a singleton, so logging out keeps one test's camera session from carrying
        // into the next.
        SdkInitTool.getInstance().logout();
        net.stop();
    }

    /**
     * RecyclerView creates its children only during layout; an exact 1000 by 2000 pass gives
     * getChildAt(0) a row to click.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 2000);
    }

    @Test
    public void theIntercomModuleListsTheCamerasAndOnePlays() throws Exception {
        EzvizRemotePlayActivity screen = play();
        View loading = screen.findViewById(R.id.realplay_loading_rl);
        assertTrue(screen.findViewById(R.id.realplay_play_btn).isEnabled());
        // A tap on the play button stops the video: the stopped cover with its play icon shows again.
        screen.findViewById(R.id.realplay_play_btn).performClick();
        // The loading view doubles as the stopped cover, so it showing again means playback
        // stopped.
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    /** Me module 82, the camera list, the camera's player: returns the player once the camera plays. */
    private EzvizRemotePlayActivity play() throws Exception {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        // A stored sign-in.
        sp.setValue("userType", "1");
        sp.setValue("loginPhone", "13800000000");
        sp.setValue("loginPass", "secret");
        sp.setValue("projectId", "P3");
        // One module, picName "82", is enabled. The token endpoint returns EZ-T1. The device list
        // holds device D1 with a single camera offering video levels 0, 1 and 2.
        net.on("/getPicByRoleIdAndType.action", "{\"top\":[{\"picName\":\"82\",\"funcName\":\"社区监控\",\"enable\":\"1\"}]}")
                .on("/communitycenter/api/app/community/getAccessToken", "{\"status\":200,\"data\":\"EZ-T1\"}")
                .on("/api/lapp/device/list", "{\"code\":\"200\",\"data\":[{\"deviceSerial\":\"D1\",\"deviceName\":\"East gate\",\"status\":1,"
                        + "\"cameraNum\":1,\"cameraInfoList\":[{\"deviceSerial\":\"D1\",\"cameraNo\":1,\"cameraName\":\"East gate\","
                        + "\"videoQualityInfos\":[{\"videoLevel\":0},{\"videoLevel\":1},{\"videoLevel\":2}]}]}]}");
        // This has to run after the SpUtil values are stored, since it signs in from them.
        AppContext.getInstance().initAfterPermission();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(com.renvelor.brc.R.id.ll_tab_content);
        tabs.getChildAt(MainTabActivity.TAB_ME).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView modules = main.findViewById(com.renvelor.brc.R.id.rcl_me_tabs);
        // The module list loads asynchronously; the wait is for exactly the one enabled module.
        HomeLinkSDKInitTest.until(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() == 1);
        layOut(modules);
        // Clears intents started during tab setup, so the next one read comes from the module tap.
        shadowOf(main).clearNextStartedActivities();
        modules.getChildAt(0).performClick();

        Intent open = null;
        // The tap may resolve over several looper turns; up to 50 idles are tried, and a null
        // intent fails at the next line.
        for (int i = 0; i < 50 && open == null; i++) {
            ShadowLooper.idleMainLooper();
            open = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(EzvizRemoteListActivity.class.getName(), open.getComponent().getClassName());
        EzvizRemoteListActivity list = Robolectric.buildActivity(EzvizRemoteListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.remote_list_rv);
        HomeLinkSDKInitTest.until(() -> rows.getAdapter().getItemCount() == 1);
        RecordedRequest token = net.take("/communitycenter/api/app/community/getAccessToken");
        // The access token is fetched with a POST before the device list is requested.
        assertEquals("POST", token.getMethod());
        // The device list is asked for with the token the server gave.
        assertTrue(net.take("/api/lapp/device/list").getBody().readUtf8().startsWith("accessToken=EZ-T1&"));
        assertEquals(View.GONE, list.findViewById(R.id.remote_list_empty).getVisibility());
        layOut(rows);
        rows.getChildAt(0).performClick();

        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(EzvizRemotePlayActivity.class.getName(), play.getComponent().getClassName());
        EzvizRemotePlayActivity screen = Robolectric.buildActivity(EzvizRemotePlayActivity.class, play).setup().get();
        View loading = screen.findViewById(R.id.realplay_loading_rl);
        // The loading cover shows from creation until the camera reports playback.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The system hands the screen its video surface; the camera answers that it plays.
        SurfaceView video = screen.findViewById(R.id.realplay_sv);
        for (SurfaceHolder.Callback c : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(video.getHolder());
        }
        HomeLinkSDKInitTest.until(() -> loading.getVisibility() == View.INVISIBLE);
        return screen;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aChosenQualityIsSetOnTheCameraAndARefusalToasts() throws Exception {
        // Registered before play() so the first quality change succeeds.
        net.on("/api/lapp/device/video/level", "{\"code\":\"200\"}");
        EzvizRemotePlayActivity screen = play();
        // video_btn_shart stays hidden until a recording starts.
        assertEquals(View.GONE, screen.findViewById(R.id.video_btn_shart).getVisibility());
        Button quality = screen.findViewById(R.id.realplay_quality_btn);
        assertEquals("均衡", quality.getText().toString());
        // The qualifier fixes a 360 by 640 dp screen, so the on-screen checks are made against
        // that size.
        Net.assertOnScreen(quality);
        assertTrue(quality.performClick());
        View hd = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.quality_hd_btn);
        Net.assertOnScreen(hd);
        assertTrue(hd.performClick());
        TestServer.until(() -> "高清".contentEquals(quality.getText()));
        // The form body sends the token, device serial and camera number from the list reply, with
        // videoLevel 2 for the high-definition choice.
        assertEquals("accessToken=EZ-T1&deviceSerial=D1&cameraNo=1&videoLevel=2", net.take("/api/lapp/device/video/level").getBody().readUtf8());
        // The server refuses the next level: the screen says so.
        net.on("/api/lapp/device/video/level", "{\"code\":\"10001\",\"msg\":\"refused\"}");
        Net.assertOnScreen(quality);
        assertTrue(quality.performClick());
        View flunet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.quality_flunet_btn);
        Net.assertOnScreen(flunet);
        assertTrue(flunet.performClick());
        String refused = screen.getString(R.string.realplay_set_vediomode_fail);
        // startsWith is used because the toast may add more text after the failure string.
        TestServer.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(refused));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecordingAndACaptureAreSavedFromTheScrolledControls() throws Exception {
        // A phone with a mounted card and room on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100000 blocks with 50000 free and available gives the storage check room to save.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        EzvizRemotePlayActivity screen = play();
        Net.assertOnScreen(screen.findViewById(R.id.realplay_sv));
        View record = screen.findViewById(R.id.video_btn), mark = screen.findViewById(R.id.video_btn_shart);
        android.widget.TextView timer = screen.findViewById(R.id.realplay_record_tv);
        // scrollOnScreen brings each control into the visible area before it is clicked.
        Net.scrollOnScreen(record).performClick();
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Waits out at least one second of recording, so the timer reads 00:01 before the stop.
        TestServer.until(() -> timer.isShown() && "00:01".contentEquals(timer.getText()));
        Net.scrollOnScreen(mark).performClick();
        String saved = String.valueOf(ShadowToast.getTextOfLatestToast());
        // The toast is a four-character saved-recording prefix followed by the file path;
        // substring(4) gives that path, which must exist as a file.
        assertTrue(saved, saved.startsWith("录像保存") && new File(saved.substring(4)).isFile());
        // Stopping hides the stop button, the timer and the record indicator.
        assertFalse(mark.isShown() || timer.isShown() || screen.findViewById(R.id.realplay_record_iv).isShown());
        String prefix = screen.getString(R.string.already_saved_to_volume);
        Net.scrollOnScreen(screen.findViewById(R.id.rpreviously_btn)).performClick();
        TestServer.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(prefix));
        // The capture toast ends with the saved image path, and the file there must not be empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(prefix.length())).length() > 0);
        // Only checks that the talk button can be scrolled into view.
        Net.scrollOnScreen(screen.findViewById(R.id.realplay_talk_btn));
        Net.scrollOnScreen(screen.findViewById(R.id.backIV)).performClick();
        assertTrue(screen.isFinishing());
    }
}
