/*
 * Walks the real first launch. AppStart shows the consent DialogFragment tagged "tag"; tapping
 * agree lets the splash run, and after 5 s of looper time it starts MainTabActivity, which is then
 * built from that intent. start hands each screen's decor view to a callback, which lets StartApp
 * reuse the same walk for printing and screenshots. texts collects visible, non-empty texts. The
 * test checks that there are five tabs and that their titles come in order.
 */
package com.renvelor.brc;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.renvelor.brc.ui.AppStart;
import com.renvelor.brc.ui.MainTabActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The app's own start: AppStart (consent, splash) then MainTabActivity, on the app's AppContext. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Launches AppStart, agrees to the consent dialog and returns the main tab screen it opens; each
     * screen and dialog on the way is handed to seen with its name.
     */
    static MainTabActivity start(BiConsumer<String, View> seen) {
        AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
        // Runs posted work so the consent fragment is attached before it is looked up by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("tag");
        assertNotNull("consent dialog shown on first start", consent);
        seen.accept("consent dialog", consent.getDialog().getWindow().getDecorView());
        consent.getDialog().findViewById(R.id.tv_agree).performClick();
        // Runs what the agree tap posted before the splash's own view is handed on.
        ShadowLooper.idleMainLooper();
        seen.accept("AppStart", splash.getWindow().getDecorView());
        // Five seconds of main-looper time must cover the splash's delayed start of the next
        // screen, which the asserts below check.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash opens the next screen", next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        seen.accept("MainTabActivity", main.getWindow().getDecorView());
        return main;
    }

    static List<String> texts(View v, List<String> out) {
        // A hidden view cuts off its whole subtree: a GONE layout adds no text even if its
        // children are VISIBLE. Traversal is depth-first, so texts come in layout order.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void firstStartAgreesAndReachesTheFiveTabs() {
        MainTabActivity main = start((name, view) -> { });
        ViewGroup tabs = main.findViewById(R.id.ll_tab_content);
        assertEquals(5, tabs.getChildCount());
        List<String> titles = new ArrayList<>();
        // Each tab child holds its own title view; the list follows the children's order in the
        // layout.
        for (int i = 0; i < 5; i++) titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("首页", "智控", "商城", "邻里", "我的"), titles);
        // instanceof is false only for null, so this checks that the app context instance exists
        // after the walk.
        assertTrue(AppContext.getInstance() instanceof AppContext);
    }
}
