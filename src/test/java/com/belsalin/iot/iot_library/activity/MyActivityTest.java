/*
 * Checks that the personal-centre screen asks the member service for the member whose contact id
 * is stored in preferences, and shows the returned nickname. It also checks that the house count
 * comes from the houses already cached in RequestDatas, and that tapping the manage-houses row
 * starts HouseListActivity. A MockWebServer stands in for the BRC host through the "brc.host"
 * system property. setUp and tearDown bracket each test so that neither the property nor the
 * cached data leaks into other tests.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.util.SPUtil;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowLooper;

/** The personal centre shows the member's nickname and the house count, and links to the house list. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The server URL ends with "/", so request paths such as "/members/member" are checked
        // from the server root.
        System.setProperty("brc.host", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        // RequestDatas holds static fields that the Robolectric runner keeps between tests, so the
        // houses set below are cleared here.
        RequestDatas.clearDatas();
        server.shutdown();
    }

    @Test
    public void showsNicknameAndHouseCount() throws Exception {
        SPUtil.putString("contactId", "C9");
        // Two cached houses give the label "2个房屋"; the count is taken from this list, not from the
        // server reply.
        RequestDatas.houses = Arrays.asList(HomeLinkSDKInitTest.house("a1", "Home"), HomeLinkSDKInitTest.house("a2", "Cottage"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"Item\":{\"sNickName\":\"Lily\",\"sHeadImg\":\"\"}}"));
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // takeRequest returns null after 5 seconds if nothing arrives, and the next line would
        // then fail with a NullPointerException rather than an assertion message.
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", req.getMethod());
        assertEquals("/members/member", req.getPath());
        JSONObject body = JSON.parseObject(req.getBody().readUtf8());
        assertEquals("getMember", body.getString("sCommandName"));
        // sInput is itself a JSON string inside the body, so it is parsed a second time to read
        // the ID, which must equal the stored contactId "C9".
        assertEquals("C9", JSON.parseObject(body.getString("sInput")).getString("ID"));
        TextView name = activity.findViewById(R.id.userNameTV);
        // The nickname is set only after the server reply is handled, so the test waits for the
        // text instead of asserting at once.
        HomeLinkSDKInitTest.until(() -> "Lily".equals(name.getText().toString()));
        assertEquals("2个房屋", ((TextView) activity.findViewById(R.id.tvHouseNum)).getText().toString());
        activity.findViewById(R.id.manageHousesRL).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseListActivity.class.getName(), next.getComponent().getClassName());
    }
}
