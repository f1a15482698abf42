/*
 * Wraps a per-test MockWebServer. The answers map holds canned responses for exact paths, with the
 * query stripped, and every request is recorded in seen in arrival order. take, asked and until
 * read that list while running the main looper; settle waits until OkHttpUtils has no call left.
 * stop clears brc.host, shuts down the server and calls reset, which finishes the activities held
 * by AppManager and drops the default EventBus, so the next test starts without them.
 */
package com.renvelor.brc;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.shadows.ShadowLooper;

/**
 * A loopback server that the app's OkHttpUtils client is pointed at (system property brc.host). Answers
 * are set per path (the start of the path without the query); other paths get 404.
 */
public class TestServer {
    public final MockWebServer server = new MockWebServer();
    /**
     * Written from the server's thread and read by the test thread, hence a copy-on-write list.
     */
    public final List<RecordedRequest> seen = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public TestServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                seen.add(r);
                // "/v1/api/payStatus?id=1" becomes "/v1/api/payStatus"; the lookup is exact,
                // unlike the prefix match of take and asked.
                String path = r.getPath().split("\\?")[0];
                MockResponse a = answers.get(path);
                return a != null ? a : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
        return this;
    }

    public void stop() throws Exception {
        System.clearProperty("brc.host");
        server.shutdown();
        reset();
    }

    /** Robolectric keeps static state between tests: drop the screens and EventBus subscribers left. */
    public static void reset() throws Exception {
        java.lang.reflect.Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        // finishAllActivity is called only when the static stack field has been set.
        if (stack.get(null) != null) AppManager.getAppManager().finishAllActivity();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the field null, the next EventBus.getDefault builds a fresh bus without the old
        // subscribers.
        bus.set(null, null);
    }

    public TestServer on(String path, MockResponse answer) {
        answers.put(path, answer);
        return this;
    }

    public TestServer on(String path, String json) {
        return on(path, new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** The first request whose path starts with prefix, waiting (running the main looper) up to 5 s. */
    public RecordedRequest take(String prefix) throws InterruptedException {
        RecordedRequest[] found = new RecordedRequest[1];
        until(() -> {
            // seen keeps every request, so take returns the earliest match without consuming it;
            // repeated calls give the same request until seen is cleared.
            for (RecordedRequest r : seen) if (r.getPath().startsWith(prefix)) { found[0] = r; return true; }
            return false;
        });
        return found[0];
    }

    public boolean asked(String prefix) {
        for (RecordedRequest r : seen) if (r.getPath().startsWith(prefix)) return true;
        return false;
    }

    /** Waits until no OkHttpUtils call is open, then runs what their answers posted to the main looper. */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = com.lzy.okhttputils.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both running and queued calls are counted; zero means no answer is still on its way to
        // the app.
        until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until cond holds (answers reach the app on the main looper), at most 5 s. */
    public static void until(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // After 250 rounds, about 5 s of sleep, the condition is checked once more and fails with
        // this message if it still does not hold.
        assertTrue("condition reached in time", cond.getAsBoolean());
    }
}
