package com.renvelor.brc;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.renvelor.brc.ui.me.familyalbum.upload.DesUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/** Test-side helpers: a loopback server that OkHttpUtils is pointed at, bounded waits, visible texts. */
public final class Net {
    private Net() { }

    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        // Requests beyond the queued answers get a 404 at once (the app also sends logs and disclaimers).
        okhttp3.mockwebserver.QueueDispatcher queue = new okhttp3.mockwebserver.QueueDispatcher();
        queue.setFailFast(true);
        server.setDispatcher(queue);
        server.start();
        System.setProperty("brc.host", server.url("/").toString());
        clicksOn();
        return server;
    }

    /** ButterKnife takes one click per frame; a test that ended before that frame leaves clicks off. */
    public static void clicksOn() throws ReflectiveOperationException {
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    public static void stop(MockWebServer server) throws Exception {
        System.clearProperty("brc.host");
        server.shutdown();
    }

    /** Answers each request with the body of the first key its path starts with (404 otherwise). */
    public static void route(MockWebServer server, java.util.Map<String, String> bodies) {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                for (java.util.Map.Entry<String, String> e : bodies.entrySet())
                    if (r.getPath().startsWith(e.getKey())) return json(e.getValue());
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /** Takes requests until one whose path starts with prefix. */
    public static RecordedRequest take(MockWebServer server, String prefix) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            RecordedRequest r = take(server);
            if (r.getPath().startsWith(prefix)) return r;
        }
        fail("no request to " + prefix);
        return null;
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    public static RecordedRequest take(MockWebServer server) throws InterruptedException {
        // The main looper keeps running meanwhile: many requests are sent from an earlier answer's callback.
        for (int i = 0; i < 250; i++) {
            RecordedRequest r = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (r != null) return r;
            ShadowLooper.idleMainLooper();
        }
        fail("no request was sent");
        return null;
    }

    /** Runs the main looper, its clock advancing with real time, until c holds (at most 5 s). */
    public static void until(String what, BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (c.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Lays v's window out on the 1080x1920 screen and asserts that v shows there whole: visible, with a size no
     * smaller than its minimum height, and no part cut off by the screen or its parents.
     */
    public static void assertOnScreen(View v) {
        ShadowLooper.idleMainLooper();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("no size: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getHeight() >= v.getMinimumHeight()
                && v.getGlobalVisibleRect(shown));
        assertTrue("cut off: " + v + " shows " + shown, shown.left >= 0 && shown.right <= 1080 && shown.top >= 0 && shown.bottom <= 1920
                && shown.width() == v.getWidth() && shown.height() == v.getHeight());
    }

    /** Lays v's window out on the 1080x1920 screen, scrolls v into view as a user would, and asserts it shows there whole. */
    public static View scrollOnScreen(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        assertOnScreen(v);
        return v;
    }

    /** A finger tap at the centre of child, sent to its parent (for item-touch listeners). */
    public static void tap(ViewGroup parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    public static void prefs(String... kv) {
        android.content.SharedPreferences.Editor e = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("Token", android.content.Context.MODE_PRIVATE).edit();
        for (int i = 0; i < kv.length; i += 2) e.putString(kv[i], kv[i + 1]);
        e.commit();
    }

    /** Whether a toast with this text has been shown. */
    public static boolean toasted(String text) {
        return org.robolectric.shadows.ShadowToast.showedToast(text);
    }

    public static boolean shows(View root, String text) {
        for (String t : texts(root)) if (t.contains(text)) return true;
        return false;
    }

    /** The photo storage settings the app asks for (getImageConfig), encrypted as it reads them, for a storage at endpoint. */
    public static String storageConfig(String endpoint) throws Exception {
        String key = "YOUR_DES_KEY";
        return new JSONObject().put("success", true).put("data", new JSONObject()
                .put("huaweiObsKeyId", DesUtil.encrypt(key, "id"))
                .put("huaweiObsKeySecret", DesUtil.encrypt(key, "secret"))
                .put("huaweiObsEndpoint", DesUtil.encrypt(key, endpoint))
                .put("huaweiObsBucketName", DesUtil.encrypt(key, "bucket"))
                .put("huaweiObsPrefix", DesUtil.encrypt(key, "brc"))).toString();
    }
}
