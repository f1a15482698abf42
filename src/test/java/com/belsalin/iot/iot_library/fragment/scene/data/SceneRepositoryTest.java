/*
 * Exercises SceneRepository against a queued MockWebServer, plus the reorder helper of
 * SceneListFragment. Each callback writes into an AtomicReference that until polls, because
 * results arrive only after the main looper runs. A success stores the decoded object and a
 * failure stores "fail:" plus the message, so one holder reports both outcomes. The rotation test
 * checks that a recreated SceneListActivity sends its list request again and shows the reply in a
 * single fragment.
 */
package com.belsalin.iot.iot_library.fragment.scene.data;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.fragment.scene.activity.SceneListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.fragment.scene.api.ResponseCallback;
import com.belsalin.iot.iot_library.fragment.scene.api.ScenesResponse;
import com.belsalin.iot.iot_library.fragment.scene.entities.Order;
import com.belsalin.iot.iot_library.fragment.scene.entities.Scene;
import com.belsalin.iot.iot_library.fragment.scene.list.SceneListFragment;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.belsalin.iot.iot_library.util.RequestDatas;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The house's custom scenes from BRC, and the reorder rule of the scene list. */
@RunWith(RobolectricTestRunner.class)
public class SceneRepositoryTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
        // Set once for every test here; requests carry it as "Bearer " followed by this value.
        RequestDatas.token = "tk";
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("brc.host");
        RequestDatas.clearDatas();
        server.shutdown();
    }

    /**
     * T is inferred from each call site, and both outcomes go into the same holder; a second
     * callback would overwrite the first.
     */
    private static <T> ResponseCallback<T> into(AtomicReference<Object> out) {
        return new ResponseCallback<T>() {
            @Override
            public void onSuccess(T t) {
                out.set(t);
            }

            @Override
            public void onFail(String msg) {
                out.set("fail:" + msg);
            }
        };
    }

    @Test
    public void brcScenesAreConvertedAndErrorsReported() throws Exception {
        // The page holds three entries, one of them null. total stays 3 as sent while the scenes
        // list holds 2, so null entries are dropped and total is not recounted.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":{\"pageNo\":1,\"pageSize\":20,\"total\":3,\"data\":["
                + "{\"sceneId\":\"s1\",\"name\":\"Movie\",\"enable\":true,\"status\":1},null,"
                + "{\"sceneId\":\"s2\",\"name\":\"Away\",\"enable\":false}]}}"));
        // This reply is used by the second requestScenes call: a status other than 200 reaches
        // onFail carrying the message field.
        server.enqueue(new MockResponse().setBody("{\"status\":500,\"message\":\"no house\"}"));
        AtomicReference<Object> got = new AtomicReference<>();
        SceneRepository.getInstance().requestScenes(1, 20, "B1", into(got));
        HomeLinkSDKInitTest.until(() -> got.get() != null);
        // Taken after the callback has already fired, which works because the server records a
        // request as soon as it arrives.
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", req.getMethod());
        assertEquals("/devicecenter/api/scene/list", req.getPath());
        assertEquals("Bearer tk", req.getHeader("Authorization"));
        JSONObject body = JSON.parseObject(req.getBody().readUtf8());
        assertEquals("B1", body.getString("houseId"));
        assertEquals(20, body.getIntValue("pageSize"));
        ScenesResponse res = (ScenesResponse) got.get();
        assertEquals(3, res.total);
        assertEquals(2, res.scenes.size());
        // The reply's sceneId field ends up in Scene.id.
        assertEquals("s1", res.scenes.get(0).id);
        assertTrue(res.scenes.get(0).enable);
        assertEquals("Away", res.scenes.get(1).name);

        // Reset so the next until waits for the second call instead of seeing the first result.
        got.set(null);
        SceneRepository.getInstance().requestScenes(2, 20, "B1", into(got));
        HomeLinkSDKInitTest.until(() -> got.get() != null);
        assertEquals("fail:no house", got.get());
    }

    @Test
    public void aFiredSceneWhoseReplyHasNoDataIsReportedAsFired() throws Exception {
        // The reply has code 200 and no data field; onSuccess is still expected.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        AtomicReference<Object> got = new AtomicReference<>();
        SceneRepository.getInstance().fireScene("s1", "B1", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                got.set("fired");
            }

            @Override
            public void onFail(String msg) {
                got.set("fail:" + msg);
            }
        });
        HomeLinkSDKInitTest.until(() -> got.get() != null);
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        // Unlike requestScenes, this call goes to a path without the devicecenter prefix.
        assertEquals("/scene/fire", req.getPath());
        assertEquals("s1", JSON.parseObject(req.getBody().readUtf8()).getString("sceneId"));
        assertEquals("fired", got.get());
    }

    @Test
    public void theSceneListIsShownAgainAfterARotation() throws Exception {
        House home = HomeLinkSDKInitTest.house("g1", "Home");
        home.setRole(1);
        RequestDatas.currentHouse = home;
        // The same page is queued twice, once for the first creation and once for after recreate.
        // This reply uses code and scenes, not status and data.
        String page = "{\"code\":200,\"data\":{\"pageNo\":1,\"pageSize\":100,\"total\":1,\"scenes\":[{\"id\":\"s1\",\"name\":\"Movie\",\"icon\":\"https://g.aliplus.com/scene_icons/default.png\"}]}}";
        server.enqueue(new MockResponse().setBody(page));
        server.enqueue(new MockResponse().setBody(page));
        // The app's manifest provider that hands Picasso its context on a device.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.renvelor.brc.com.squareup.picasso");
        ActivityController<SceneListActivity> screen = Robolectric.buildActivity(SceneListActivity.class).setup();
        // The first creation's request is taken here; otherwise the takeRequest after recreate
        // would return it instead of the new one.
        assertEquals("/scene/list/get", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        // The phone is turned: one list is restored, and it asks for the house's scenes again and shows them.
        screen.recreate();
        RecordedRequest again = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(again);
        assertEquals("/scene/list/get", again.getPath());
        // No extra is passed, so groupId g1 comes from the current house's id.
        assertEquals("g1", JSON.parseObject(again.getBody().readUtf8()).getString("groupId"));
        // A single fragment shows the restored one was reused rather than a second being added.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        RecyclerView rows = screen.get().findViewById(R.id.recycleView);
        // getData is the adapter's backing list; one entry means the second reply was bound.
        HomeLinkSDKInitTest.until(() -> rows.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
    }

    /**
     * Only id is set, and the orders checked below carry nothing else from the scene.
     */
    private static Scene scene(String id) {
        Scene s = new Scene();
        s.id = id;
        return s;
    }

    @Test
    public void reorderSendsOnlyMovedScenes() {
        Scene a = scene("a"), b = scene("b"), c = scene("c");
        // Old order a,b,c and new order b,a,c: a moves from 0 to 1 and b from 1 to 0, while c
        // stays at 2 and gets no order. That leaves two orders, with a listed first.
        List<Order> orders = new SceneListFragment().getOrderList(Arrays.asList(a, b, c), Arrays.asList(b, a, c));
        assertEquals(2, orders.size());
        assertEquals("a", orders.get(0).sceneId);
        assertEquals(0, orders.get(0).fromOrder);
        assertEquals(1, orders.get(0).toOrder);
        assertEquals("b", orders.get(1).sceneId);
        assertEquals(0, orders.get(1).toOrder);
        // Identical orders give an empty list, not null.
        assertTrue(new SceneListFragment().getOrderList(Arrays.asList(a, b), Arrays.asList(a, b)).isEmpty());
    }
}
