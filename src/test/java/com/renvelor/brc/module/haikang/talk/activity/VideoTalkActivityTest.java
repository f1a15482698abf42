package com.renvelor.brc.module.haikang.talk.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.util.SpUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 10: a door-station call; the resident opens the door remotely. */
@RunWith(RobolectricTestRunner.class)
public class VideoTalkActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void theDoorIsOpenedRemotelyFromTheCall() throws Exception {
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("contactId", "c-9");
        Intent call = new Intent().putExtra("data", "{\"deviceSerial\":\"DS-01\",\"channelId\":1,\"projectName\":\"Garden\"}");
        VideoTalkActivity talk = Robolectric.buildActivity(VideoTalkActivity.class, call).setup().get();
        TextView status = talk.findViewById(R.id.device_status_tv);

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
    }
}
