/*
 * Checks that LogListActivity, given a groupId extra, posts for its scene logs. After recreate,
 * the restored fragment must post again and show the reply. Both replies are queued up front
 * because each creation uses one, in order.
 */
package com.belsalin.iot.iot_library.fragment.scene.log;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

/** The log list of a house's scenes. */
@RunWith(RobolectricTestRunner.class)
public class LogListActivityTest {
    /**
     * One page with a single log entry, which is where the one-row count at the end comes from.
     */
    private static final String LOGS = "{\"code\":200,\"data\":{\"pageNo\":1,\"pageSize\":20,\"total\":1,"
            + "\"logs\":[{\"id\":\"l1\",\"sceneId\":\"s1\",\"sceneName\":\"Movie\",\"result\":1,\"time\":1700000000000}]}}";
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

    @Test
    public void theLogsAreShownAgainAfterARotation() throws Exception {
        server.enqueue(new MockResponse().setBody(LOGS));
        server.enqueue(new MockResponse().setBody(LOGS));
        // The groupId extra is echoed in the body of each request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogListActivity.class).putExtra("groupId", "g1");
        ActivityController<LogListActivity> screen = Robolectric.buildActivity(LogListActivity.class, intent).setup();
        // Taken before recreate so that the next takeRequest returns the request sent after the
        // rotation.
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/scene/log/list/get", first.getPath());
        assertEquals("g1", JSON.parseObject(first.getBody().readUtf8()).getString("groupId"));

        // The phone is turned: the restored list asks for its logs again and shows them.
        screen.recreate();
        RecordedRequest again = server.takeRequest(5, TimeUnit.SECONDS);
        // Null here would mean no list request arrived within five seconds of the rotation.
        assertNotNull(again);
        assertEquals("/scene/log/list/get", again.getPath());
        assertEquals("g1", JSON.parseObject(again.getBody().readUtf8()).getString("groupId"));
        // Exactly one fragment after recreate, so restoring did not add a duplicate.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        RecyclerView rows = screen.get().findViewById(R.id.recycleView);
        // The adapter stays null until the fragment sets it, so that is checked before the cast.
        HomeLinkSDKInitTest.until(() -> rows.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
    }
}
