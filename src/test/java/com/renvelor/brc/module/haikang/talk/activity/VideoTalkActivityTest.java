package com.renvelor.brc.module.haikang.talk.activity;

import static org.junit.Assert.*;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.me.familyalbum.upload.DesUtil;
import com.renvelor.brc.util.SpUtil;
import java.io.File;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** Job 10: a door-station call is answered, the door opened remotely (a snapshot for the call record), and hung up. */
@RunWith(RobolectricTestRunner.class)
public class VideoTalkActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void aRingingCallIsAnsweredTheDoorOpenedAndTheCallHungUp() throws Exception {
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("contactId", "c-9");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String key = "YOUR_DES_KEY";
        net.on("/spc/spc-server-cbo/api/app/v1/config/getImageConfig", new JSONObject().put("success", true).put("data", new JSONObject()
                .put("huaweiObsKeyId", DesUtil.encrypt(key, "id")).put("huaweiObsKeySecret", DesUtil.encrypt(key, "secret"))
                .put("huaweiObsEndpoint", DesUtil.encrypt(key, "obs.invalid")).put("huaweiObsBucketName", DesUtil.encrypt(key, "bucket"))
                .put("huaweiObsPrefix", DesUtil.encrypt(key, "brc"))).toString());
        Intent call = new Intent().putExtra("data", "{\"deviceSerial\":\"DS-01\",\"channelId\":1,\"projectName\":\"Garden\"}");
        ActivityController<VideoTalkActivity> screen = Robolectric.buildActivity(VideoTalkActivity.class, call).setup();
        VideoTalkActivity talk = screen.get();
        TextView status = talk.findViewById(R.id.device_status_tv);
        net.take("/spc/spc-server-cbo/api/app/v1/config/getImageConfig");

        // The window's surface comes up: the door station's camera plays (with no picture here).
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) talk.findViewById(R.id.videotalk_id_surface_v)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        Net.until("playing", () -> talk.findViewById(R.id.videotalk_id_pb).getVisibility() == View.GONE);
        Net.until("ringing", () -> talk.findViewById(R.id.reject_btn).isEnabled());
        talk.findViewById(R.id.answer_btn).performClick();
        Net.until("answered", () -> "接听成功".equals(ShadowToast.getTextOfLatestToast()));

        net.on("/spc/spc-server-device/api/app/v1/device/remoteOpenDoor", "{\"code\":500,\"msg\":\"设备离线\"}");
        talk.findViewById(R.id.reject_btn).performClick();
        JSONObject sent = new JSONObject(net.take("/spc/spc-server-device/api/app/v1/device/remoteOpenDoor").getBody().readUtf8());
        assertEquals("c-9", sent.getString("accountId"));
        assertEquals("DS-01", sent.getString("deviceSerial"));
        TestServer.until(() -> "开门失败".equals(status.getText().toString()));
        assertEquals("设备离线", ShadowToast.getTextOfLatestToast());

        net.seen.clear();
        net.on("/spc/spc-server-device/api/app/v1/device/remoteOpenDoor", "{\"code\":200}");
        talk.findViewById(R.id.reject_btn).performClick();
        net.take("/spc/spc-server-device/api/app/v1/device/remoteOpenDoor");
        TestServer.until(() -> "开门成功".equals(status.getText().toString()));
        // The snapshot for the call record is taken (its upload goes to the storage cloud the settings name).
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        Net.until("snapshot", () -> camera.list() != null && camera.list().length > 0);

        talk.findViewById(R.id.hangup_btn).performClick();
        Net.until("hung up", talk::isFinishing);
        // Leaving the screen stops polling the call status.
        screen.pause().stop().destroy();
    }
}
