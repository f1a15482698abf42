/*
 * Starts a MockWebServer whose dispatcher answers each path from the answers map and records every
 * request in seen. It also clears static state left by earlier tests, then publishes the server's
 * URL as the brc.host property. Tests call open() before and done() after, and use request() and
 * await() to wait while the Robolectric main looper runs posted work.
 */
package com.belsalin.community;

import static org.junit.Assert.assertTrue;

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

/** A MockWebServer that the app's clients reach through "brc.host"; answers by path, records every request. */
public class Backend {
    public final MockWebServer web = new MockWebServer();
    /**
     * Concurrent collections are used because the server dispatches on its own threads while the
     * test thread reads them.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<RecordedRequest> seen = new CopyOnWriteArrayList<>();

    public Backend open() throws Exception {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                seen.add(request);
                String body = answers.get(request.getRequestUrl().encodedPath());
                // Paths match exactly on the encoded path, without the query; a path not in
                // answers gets 404.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        web.start();
        // ButterKnife ignores clicks until a runnable posted by the last click runs; a test that ended before it ran
        // would leave every later click ignored.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // The square's rows and post button ignore a tap within 0.5 s of the last one; each test's clock starts anew, so
        // a tap of an earlier test must not count as the last one.
        java.lang.reflect.Field lastClick = com.belsalin.community.utils.Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE, so that subtracting it from a current time stays within a long;
        // subtracting Long.MIN_VALUE itself would overflow.
        lastClick.set(null, Long.MIN_VALUE / 2);
        // The door scanner keeps the application (its files, its bindings) it was made with: each test's app makes its own.
        java.lang.reflect.Field scanner = com.ralveTro.internal.BleDoorsScanner.class.getDeclaredField("mBleDoorsScanner");
        scanner.setAccessible(true);
        scanner.set(null, null);
        // web.url needs the started server, so the property is set last.
        System.setProperty("brc.host", web.url("/").toString());
        return this;
    }

    public void done() throws Exception {
        com.renvelor.brc.TestServer.reset(); // no screen or EventBus subscriber of this test outlives it
        System.clearProperty("brc.host");
        web.shutdown();
    }

    /** The first request to that path, waiting up to 5 s while the main looper runs. */
    public RecordedRequest request(String path) {
        await(() -> find(path) != null);
        // Searched again because await only reports that a match exists.
        return find(path);
    }

    private RecordedRequest find(String path) {
        for (RecordedRequest r : seen) if (r.getRequestUrl().encodedPath().equals(path)) return r;
        return null;
    }

    /** The view of that id in the most recently shown dialog that has one (other screens' dialogs may come later). */
    public static android.view.View inDialog(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.view.View v = shown.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Fails the test after 5 s; the condition is checked before each pass, so one that
            // already holds returns at once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass runs the main looper's pending work, then sleeps 10 ms so the server
            // threads can progress.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs any work queued by the step that made the condition true.
        ShadowLooper.idleMainLooper();
    }
}
