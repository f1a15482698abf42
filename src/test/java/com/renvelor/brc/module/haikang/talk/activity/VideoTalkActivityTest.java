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
import com.renvelor.brc.util.SpUtil;
import java.io.File;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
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

/** A door-station call is answered, the door opened remotely (a snapshot, uploaded, for the call record), and hung up. */
@RunWith(RobolectricTestRunner.class)
public class VideoTalkActivityTest {
    /**
     * API server for the app; its recorded requests are cleared between the two open-door
     * attempts.
     */
    private final TestServer net = new TestServer();
    /** The photo storage cloud: HTTPS on this machine, with a certificate made here. */
    private final MockWebServer obs = new MockWebServer();

    @Before public void setUp() throws Exception {
        net.start();
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        // The second argument false serves HTTPS directly, with no tunnel through a proxy.
        obs.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        obs.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // Every PUT succeeds with an ETag; any other method gets a 404.
                return new MockResponse().setResponseCode("PUT".equals(r.getMethod()) ? 200 : 404).setHeader("ETag", "\"e1\"");
            }
        });
        obs.start();
    }
    @After public void tearDown() throws Exception { net.stop(); obs.shutdown(); }

    @Test
    public void aRingingCallIsAnsweredTheDoorOpenedAndTheCallHungUp() throws Exception {
        // contactId is sent as accountId and, together with projectId, forms the snapshot path,
        // for example person/p-1/c-9/face/.
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("contactId", "c-9");
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("projectId", "p-1");
        // Granted up front so that recording audio and saving the snapshot are never stopped by a
        // permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage settings naming obs's port, so the snapshot upload goes to obs.
        net.on("/spc/spc-server-cbo/api/app/v1/config/getImageConfig", Net.storageConfig("127.0.0.1:" + obs.getPort()));
        Intent call = new Intent().putExtra("data", "{\"deviceSerial\":\"DS-01\",\"channelId\":1,\"projectName\":\"Garden\"}");
        ActivityController<VideoTalkActivity> screen = Robolectric.buildActivity(VideoTalkActivity.class, call).setup();
        VideoTalkActivity talk = screen.get();
        TextView status = talk.findViewById(R.id.device_status_tv);
        // Opening the screen fetches the storage settings used later for the upload.
        net.take("/spc/spc-server-cbo/api/app/v1/config/getImageConfig");

        // The window's surface comes up: the door station's camera plays (with no picture here).
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) talk.findViewById(R.id.videotalk_id_surface_v)).getFakeSurfaceHolder();
        // Robolectric never creates a surface on its own, so every registered callback is told
        // that it exists.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        // The progress bar is gone once playback has started.
        Net.until("playing", () -> talk.findViewById(R.id.videotalk_id_pb).getVisibility() == View.GONE);
        // The reject button becomes enabled while the call rings; after the call is answered, the
        // test uses it to open the door.
        Net.until("ringing", () -> talk.findViewById(R.id.reject_btn).isEnabled());
        talk.findViewById(R.id.answer_btn).performClick();
        Net.until("answered", () -> "接听成功".equals(ShadowToast.getTextOfLatestToast()));

        // A 500 reply whose msg must appear as a toast, while the status label shows the failure
        // text.
        net.on("/spc/spc-server-device/api/app/v1/device/remoteOpenDoor", "{\"code\":500,\"msg\":\"设备离线\"}");
        talk.findViewById(R.id.reject_btn).performClick();
        // The open-door body carries the account from contactId and the device serial from the
        // call data.
        JSONObject sent = new JSONObject(net.take("/spc/spc-server-device/api/app/v1/device/remoteOpenDoor").getBody().readUtf8());
        assertEquals("c-9", sent.getString("accountId"));
        assertEquals("DS-01", sent.getString("deviceSerial"));
        TestServer.until(() -> "开门失败".equals(status.getText().toString()));
        assertEquals("设备离线", ShadowToast.getTextOfLatestToast());

        // Cleared so the next take matches the second open-door request and not the first.
        net.seen.clear();
        net.on("/spc/spc-server-device/api/app/v1/device/remoteOpenDoor", "{\"code\":200}");
        talk.findViewById(R.id.reject_btn).performClick();
        net.take("/spc/spc-server-device/api/app/v1/device/remoteOpenDoor");
        TestServer.until(() -> "开门成功".equals(status.getText().toString()));
        // The snapshot for the call record is taken (its upload goes to the storage cloud the settings name).
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Polled because the snapshot is written asynchronously after the door opens.
        Net.until("snapshot", () -> camera.list() != null && camera.list().length > 0);
        // The photo goes to the bucket, then the call record names it (unanswered here: the call stays until hung up).
        RecordedRequest put;
        // Skips any non-PUT request that reaches obs until the upload arrives.
        do put = Net.take(obs); while (!"PUT".equals(put.getMethod()));
        // The uploaded body must be exactly the snapshot file's size.
        assertEquals(new File(camera, camera.list()[0]).length(), put.getBodySize());
        JSONObject record = new JSONObject(net.take("/spc/spc-server-cbo/api/app/v1/videCall/add").getBody().readUtf8());
        String photo = record.getString("imgUrlString");
        assertTrue(photo, photo.startsWith("person/p-1/c-9/face/") && photo.endsWith(".jpg"));
        // The object key is the prefix brc plus the photo path, percent-encoded with slashes as
        // %2F, under the bucket from the settings: person/p-1/... becomes
        // /bucket/brc%2Fperson%2Fp-1%2F....
        assertEquals("/bucket/brc%2F" + photo.replace("/", "%2F"), put.getPath());
        assertEquals("c-9", record.getString("accountId"));
        // The call record marks the door as opened.
        assertEquals("open", record.getString("openDoor"));

        talk.findViewById(R.id.hangup_btn).performClick();
        // Hanging up must finish the screen.
        Net.until("hung up", talk::isFinishing);
        // Leaving the screen stops polling the call status.
        screen.pause().stop().destroy();
    }
}
