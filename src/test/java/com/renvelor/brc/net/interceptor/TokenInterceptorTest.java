/*
 * Tests token refresh for the OkHttpUtils client. A dispatcher answers /api/members/info with a
 * 401 unless the token header is "new", and answers the refresh path with refreshAnswer plus new
 * Authentication and Authorization headers. The tests check that a 401 leads to a refresh and a
 * retry with the new headers and token. They check that an expired refresh returns the 401, clears
 * the token and posts TokenExpiredEvent, and that tokenExpired3rd toasts and opens LoginActivity.
 * The last test checks that a refused refresh reports its description.
 */
package com.renvelor.brc.net.interceptor;

import static org.junit.Assert.*;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.TokenExpiredEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.renvelor.brc.Net;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.LoginUtil;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The login gate: a 401 refreshes the token and retries; a failed refresh sends the user to log in. */
@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorTest {
    /**
     * TestServer starts the mock server whose dispatcher is replaced in setUp.
     */
    private final TestServer net = new TestServer();
    /**
     * Every request is recorded in arrival order; it is written on the server thread and read by
     * the test, hence a copy-on-write list.
     */
    private final List<RecordedRequest> seen = new CopyOnWriteArrayList<>();
    /**
     * Each test sets this refresh body before its call; it is volatile because the dispatcher
     * reads it on the server thread.
     */
    private volatile String refreshAnswer;

    /**
     * Collects posted TokenExpiredEvents so the test can check that one was sent.
     */
    public static class Listener {
        final List<TokenExpiredEvent> expired = new CopyOnWriteArrayList<>();
        @Subscribe public void on(TokenExpiredEvent e) { expired.add(e); }
    }

    @Before
    public void setUp() throws Exception {
        net.start();
        HttpHeaders h = new HttpHeaders();
        // Starts with the common token "old", which the member endpoint answers with a 401.
        h.put("token", "old");
        OkHttpUtils.getInstance().addCommonHeaders(h);
        net.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                seen.add(r);
                if (r.getPath().equals("/oauth2/oauth/refresh_token")) {
                    // Every refresh answer carries new Authentication and Authorization headers,
                    // which a retry must send.
                    return new MockResponse().setHeader("Authentication", "authn-2").setHeader("Authorization", "authz-2").setBody(refreshAnswer);
                }
                if (!r.getPath().startsWith("/api/members/info")) return new MockResponse().setResponseCode(404);
                // Only a request whose token header is "new" succeeds; the first call, still
                // carrying "old", gets a 401.
                return "new".equals(r.getHeader("token")) ? new MockResponse().setBody("{\"status\":1}") : new MockResponse().setResponseCode(401);
            }
        });
    }

    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void a401RefreshesTheTokenAndRetriesWithTheNewHeaders() throws Exception {
        refreshAnswer = "{\"stateCode\":\"jb_000000\",\"data\":{\"access_token\":\"new\"}}";
        // execute() is synchronous, so by the time it returns any refresh and retry have already
        // happened.
        Response res = OkHttpUtils.get("https://jcp.portal.example/api/members/info").execute();
        assertEquals(200, res.code());
        assertEquals("{\"status\":1}", res.body().string());
        RecordedRequest refresh = seen.stream().filter(r -> r.getPath().equals("/oauth2/oauth/refresh_token")).findFirst().get();
        // The refresh request must carry a refreshToken field in its JSON body.
        assertTrue(new JSONObject(refresh.getBody().readUtf8()).has("refreshToken"));
        // The retry is the last request the server saw.
        RecordedRequest retry = seen.get(seen.size() - 1);
        assertEquals("/api/members/info", retry.getPath());
        assertEquals("authn-2", retry.getHeader("Authentication"));
        assertEquals("authz-2", retry.getHeader("Authorization"));
        // The new access_token replaces the common token header for later calls.
        assertEquals("new", OkHttpUtils.getInstance().getCommonHeaders().get("token"));
    }

    @Test
    public void anExpiredRefreshReturnsThe401AndSendsTheUserToLogIn() throws Exception {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // With this answer the refresh does not succeed, so the original 401 comes back to the
        // caller.
        refreshAnswer = "{\"stateCode\":\"oauth2_100199\",\"description\":\"expired\"}";
        Response res = OkHttpUtils.get("https://jcp.portal.example/api/members/info").execute();
        assertEquals(401, res.code());
        // The common token is cleared to an empty string rather than removed.
        assertEquals("", OkHttpUtils.getInstance().getCommonHeaders().get("token"));
        assertFalse(listener.expired.isEmpty());
        EventBus.getDefault().unregister(listener);

        // App-wide setup done after consent runs before the main screen is built, as in the shop
        // test.
        AppContext.getInstance().initAfterPermission();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Drops activities started during MainTabActivity setup, so the next one read is the one
        // started by tokenExpired3rd.
        Shadows.shadowOf(main).clearNextStartedActivities();
        LoginUtil.tokenExpired3rd();
        // Idling the main looper runs the work queued on the main thread before the toast and
        // start are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.tip_token_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefreshTheServerTurnsDownIsReportedAsFailed() throws Exception {
        refreshAnswer = "{\"stateCode\":\"jb_000001\",\"description\":\"refused\"}";
        List<String> result = new CopyOnWriteArrayList<>();
        // The listener may be called off the test thread, so its results go into a copy-on-write
        // list.
        LoginUtil.refreshTokenAsync(AppContext.getInstance(), new LoginUtil.IRefreshTokenListener() {
            @Override public void refreshSucceed() { result.add("succeeded"); }
            @Override public void refreshFailed(String msg) { result.add("failed: " + msg); }
        });
        Net.until("the refresh answer", () -> !result.isEmpty());
        // Exactly one callback must arrive, refreshFailed, carrying the server's description
        // "refused".
        assertEquals("[failed: refused]", result.toString());
    }
}
