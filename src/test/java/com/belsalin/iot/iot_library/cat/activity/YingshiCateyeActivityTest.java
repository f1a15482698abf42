/*
 * Runs YingshiCateyeActivity from a CateyeBean and checks the unread-ring label it fills from a
 * count request. Each resume in portrait sends a new count request, so the label follows the
 * server's unReadNum. The label row opens DoorbellListActivity with the device's id and verify
 * code. Orientation must be set on the controller's instance before setup: the screen uses
 * different views in landscape and sends no request there. That is why the final request count
 * stays at two.
 */
package com.belsalin.iot.iot_library.cat.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.cat.bean.CateyeBean;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.belsalin.iot.iot_library.util.RequestDatas;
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

/** The cat-eye screen shows the doorbell's unread ring count from BRC and opens the call records. */
@RunWith(RobolectricTestRunner.class)
public class YingshiCateyeActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void showsUnreadRingsThenPlainRecordLink() throws Exception {
        // Two count replies: the first answers the initial resume and the second answers the
        // pause-resume cycle; total is not reflected in any label checked here.
        server.enqueue(json("{\"status\":200,\"data\":{\"unReadNum\":2,\"total\":5}}"));
        server.enqueue(json("{\"status\":200,\"data\":{\"unReadNum\":0,\"total\":5}}"));
        CateyeBean bean = new CateyeBean();
        bean.setDeviceId("E9");
        bean.setNick("Door");
        bean.setVerifyCode("ABCDEF");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingshiCateyeActivity.class).putExtra("cateyeBean", bean);
        ActivityController<YingshiCateyeActivity> c = Robolectric.buildActivity(YingshiCateyeActivity.class, intent);
        // The manifest declares portrait; Robolectric does not hand that to getRequestedOrientation.
        c.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        YingshiCateyeActivity a = c.setup().get();
        assertEquals("Door", ((TextView) a.findViewById(R.id.titleTV)).getText().toString());
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        // The count request carries the bean's device id in the path.
        assertEquals("/homecenter/api/home/fluorite/call/log/E9/count", req.getPath());
        assertEquals("Bearer tk", req.getHeader("Authorization"));
        TextView count = a.findViewById(R.id.doorbellRecordTV);
        // With unReadNum 2, the label is the number followed by the unread-call text.
        HomeLinkSDKInitTest.until(() -> "2 未接门铃呼叫".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.doorbellRecordLL).getVisibility());

        // Coming back after reading them: no unread rings left.
        c.pause().resume();
        // With unReadNum 0, the label falls back to the plain call-records text with no number.
        HomeLinkSDKInitTest.until(() -> "门铃呼叫记录".equals(count.getText().toString()));

        Tap.on(a.findViewById(R.id.doorbellRecordLL));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DoorbellListActivity.class.getName(), next.getComponent().getClassName());
        // Both extras come from the bean: deviceId becomes iotId, and verifyCode is passed on
        // unchanged.
        assertEquals("E9", next.getStringExtra("iotId"));
        assertEquals("ABCDEF", next.getStringExtra("verifyCode"));
        // Portrait back leaves the screen and clears its shared state; reopened in landscape it asks nothing.
        Tap.on(a.findViewById(R.id.backIV));
        assertTrue(a.isFinishing());
        ActivityController<YingshiCateyeActivity> land = Robolectric.buildActivity(YingshiCateyeActivity.class, intent);
        land.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // In landscape the nick lands in backTV instead of titleTV, and no count request is made,
        // so the server still counts only the two portrait requests.
        assertEquals("Door", ((TextView) land.setup().get().findViewById(R.id.backTV)).getText().toString());
        assertEquals(2, server.getRequestCount());
    }
}
