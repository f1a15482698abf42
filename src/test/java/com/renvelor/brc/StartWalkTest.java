/*
 * Walks from app start through sign-in, the main tabs, a home module and settings, using only
 * touch events on a phone-sized screen. reachable checks each control and returns its centre,
 * touch sends a finger down and up there, and hit and inside decide whether that point reaches the
 * control rather than a view lying over it. Each new screen is taken from the intent the previous
 * one started and built by hand, and server answers are registered with TestServer before the
 * screens that ask for them. setUp repoints LoginUtil's kept SpUtil so reads and writes through it
 * use this Application's preferences.
 */
package com.renvelor.brc;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.management.PropertyPaymentActivity;
import com.renvelor.brc.ui.me.SettingActivity;
import okhttp3.mockwebserver.MockResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The way in from the start on a 360x740 dp phone, by touch only: each control is tapped at its centre after the
 * screen is laid out, and must have a size, lie wholly on the screen (scrolled to, where its screen scrolls) and be
 * the view that the touch reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class StartWalkTest {
    /**
     * The screen in pixels: 360 dp by 740 dp at xxhdpi's density of 3 gives 1080 by 2220.
     */
    private static final int WIDTH = 1080, HEIGHT = 2220;
    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private final TestServer net = new TestServer();

    @Before
    public void setUp() throws Exception {
        net.start();
        // Re-enables ButterKnife clicks in case an earlier test ended with them off.
        Net.clicksOn();
        // LoginUtil keeps the SpUtil of the first Application the JVM saw; a phone has one, so point it at this one.
        java.lang.reflect.Field kept = com.renvelor.brc.util.LoginUtil.class.getDeclaredField("SP_UTIL");
        kept.setAccessible(true);
        android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Token", android.content.Context.MODE_PRIVATE);
        // Both the reader and its editor are swapped, or reads and writes would go to different
        // files.
        for (String field : new String[]{"sp", "edit"}) {
            java.lang.reflect.Field f = com.renvelor.brc.util.SpUtil.class.getDeclaredField(field);
            f.setAccessible(true);
            // SP_UTIL is static, so kept.get(null) reads it; it is given the same "Token"
            // preferences that Net.prefs writes.
            f.set(kept.get(null), field.equals("sp") ? prefs : prefs.edit());
        }
    }

    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void signInTabsModulesAndSettingsAreReachedByTouch() throws Exception {
        // Registers the home screen's module list, with one top entry and an empty middle list,
        // before the app starts asking for it.
        net.on("/getPicByRoleIdAndType.action", "{\"top\":[{\"picName\":\"3\",\"funcName\":\"在线缴费\",\"enable\":\"启用\"}],\"middle\":[]}");
        // The login answer carries a token in its body and an Authorization header; this stateCode
        // is the one expected to lead login on to MainTabActivity.
        net.on("/oauth2/sign/mobile/api/v1/unchecked/userLoginNew", new MockResponse().setHeader("Authorization", "authz-1")
                .setBody("{\"stateCode\":\"jb_000000\",\"data\":{\"token\":\"tok-1\",\"refreshToken\":\"ref-1\",\"mobile\":\"13800000001\",\"contactId\":\"c-9\",\"userType\":\"1\"}}"));
        // AppStartTest.start calls back with each start-up screen's name and root; only the
        // consent dialog's agree button is checked for reach here.
        MainTabActivity main = AppStartTest.start((name, root) -> {
            if (name.equals("consent dialog")) reachable(root.findViewById(R.id.tv_agree));
        });
        ViewGroup tabs = main.findViewById(R.id.ll_tab_content);
        // Every tab except TAB_ANFANG is touched, in child order.
        for (int i = 0; i < tabs.getChildCount(); i++) if (i != MainTabActivity.TAB_ANFANG) touch(tabs.getChildAt(i));
        touch(main.findViewById(R.id.tv_nike_name));
        // Touching the nickname while signed out is expected to start LoginActivity; visible()
        // attaches its window so touches can be dispatched.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened(main, LoginActivity.class)).setup().visible().get();
        type(login.findViewById(R.id.login_phone), "13800000001");
        type(login.findViewById(R.id.login_password), "secret1");
        touch(login.findViewById(R.id.btnLogin));
        // Login answers asynchronously; this peeks without taking, so opened can still take the
        // intent next.
        TestServer.until(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);

        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, opened(login, MainTabActivity.class)).setup().visible().get();
        RecyclerView modules = home.findViewById(R.id.top_recyclerview);
        TestServer.until(() -> modules.getChildCount() > 0);
        View module = modules.getChildAt(0);
        // Keeps the first child with the largest scaleX, so ties go to the earlier child.
        for (int i = 0; i < modules.getChildCount(); i++) if (modules.getChildAt(i).getScaleX() > module.getScaleX()) module = modules.getChildAt(i);
        touch(module); // the gallery's item in front
        // Only checks that the module started PropertyPaymentActivity; that screen is not built.
        opened(home, PropertyPaymentActivity.class);
        ViewGroup homeTabs = home.findViewById(R.id.ll_tab_content);
        // Tabs from index 1 on are touched here.
        for (int i = 1; i < homeTabs.getChildCount(); i++) touch(homeTabs.getChildAt(i));
        touch(home.findViewById(R.id.iv_setting));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened(home, SettingActivity.class)).setup().visible().get();
        touch(settings.findViewById(R.id.layout_quit_app));
        // The quit row is expected to show a confirmation dialog; getLatestDialog returns the last
        // one shown.
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // The dialog's views are checked through its own window root, since reachable works from
        // getRootView.
        touch(asked.findViewById(R.id.left_button));
        assertFalse("cancelled", asked.isShowing());
    }

    /**
     * Takes and removes the next started intent, so each call checks the next screen in order.
     */
    private Intent opened(Activity from, Class<? extends Activity> screen) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Touches first so the field must be reachable, then sets the text directly rather than typing
     * keys.
     */
    private static void type(EditText field, String text) {
        touch(field);
        field.setText(text);
    }

    /** Taps v at its centre as a finger would, after checking that the touch reaches it there. */
    private static void touch(View v) {
        // reachable lays the window out and returns the centre in root coordinates, which is where
        // the events are sent.
        PointF at = reachable(v);
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        // Sent to the root, so every view on the way, including any overlay, sees the touch as it
        // would on a device.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        // Runs the looper with its clock one second ahead, so posted clicks and short delays run
        // before the next step.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Lays v's window out on the phone, scrolls v into view as a user would, and asserts that it shows whole, with a
     * size, inside the screen, and that a touch at its centre goes to v (not to a view lying over it).
     */
    private static PointF reachable(View v) {
        // Names the view in failure messages by its resource entry name, or by its toString when
        // it has no id.
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        View root = v.getRootView();
        layOut(root);
        // Scrolls ancestors without animation; the second layout applies the new scroll positions
        // before measuring where v is.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        layOut(root);
        Rect shown = new Rect();
        assertTrue(name + " has no size: " + v.getWidth() + "x" + v.getHeight(), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        int[] window = new int[2];
        // getGlobalVisibleRect is in window coordinates, so the window's screen offset is added
        // before comparing with the screen bounds.
        root.getLocationOnScreen(window);
        assertTrue(name + " is off the screen", v.getGlobalVisibleRect(shown));
        shown.offset(window[0], window[1]);
        // Sizes are compared after v's own scale, with under 2 px of slack; a 300x100 item at
        // scale 1.2 must show about 360x120.
        assertTrue(name + " is cut off: shows " + shown.toShortString() + " of " + v.getWidth() + "x" + v.getHeight() + " scaled " + v.getScaleX(),
                Math.abs(shown.width() - v.getWidth() * v.getScaleX()) < 2 && Math.abs(shown.height() - v.getHeight() * v.getScaleY()) < 2
                        && new Rect(0, 0, WIDTH, HEIGHT).contains(shown));
        // Back to window coordinates, which hit works in from the root.
        shown.offset(-window[0], -window[1]);
        View hit = hit(root, shown.exactCenterX(), shown.exactCenterY());
        // The topmost clickable view at the centre must be v or a view inside it; a clickable view
        // from another branch means v is covered.
        assertTrue(name + " is covered by " + hit, hit != null && inside(hit, v));
        return new PointF(shown.exactCenterX(), shown.exactCenterY());
    }

    private static void layOut(View root) {
        ShadowLooper.idleMainLooper();
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) root.getLayoutParams();
        // Only full-screen windows are given the phone's size; other windows, such as dialogs,
        // keep the layout the looper gave them.
        if (window.width == ViewGroup.LayoutParams.MATCH_PARENT && window.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, WIDTH, HEIGHT);
        }
    }

    /** The view that a touch at (x, y) of v goes to: the topmost clickable one, as ViewGroup hands touches on. */
    private static View hit(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are tried from last to first, which is the order in which they are drawn on
            // top.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                // Moves the point into the child's frame by adding the parent's scroll and
                // subtracting the child's position and translation.
                float cx = x + g.getScrollX() - c.getLeft() - c.getTranslationX(), cy = y + g.getScrollY() - c.getTop() - c.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()) {
                    View h = hit(c, cx, cy);
                    // A child area with nothing clickable gives null, and the children below are
                    // tried next.
                    if (h != null) return h;
                }
            }
        }
        // With no clickable child under the point, v itself takes the touch only if it is
        // clickable or long-clickable.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean inside(View view, View ancestor) {
        // Walks up through the parents; a view counts as inside itself.
        for (View p = view; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == ancestor) return true;
        return false;
    }
}
