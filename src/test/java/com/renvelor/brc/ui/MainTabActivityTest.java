/*
 * Opens MainTabActivity with no stored login and switches tabs through the children of
 * ll_tab_content. The home page starts visible. The smart-home tab starts LoginActivity and leaves
 * the home page shown. The Me tab brings up MeNewFragment while the home fragment is only hidden,
 * not removed.
 */
package com.renvelor.brc.ui;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.me.MeNewFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The main tabs: the home page first; the smart-home tab needs a login, the Me tab does not. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /**
     * Returns the last added, non-hidden fragment inside fl_content, or null if there is none.
     */
    private static Fragment shown(MainTabActivity main) {
        Fragment seen = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_content) seen = f;
        return seen;
    }

    @Test
    public void tabsSwitchPagesAndTheSmartHomeTabAsksALoggedOutUserToLogIn() throws Exception {
        AppContext.getInstance().initAfterPermission();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof HomePageNewFragment);
        ViewGroup tabs = main.findViewById(R.id.ll_tab_content);
        // Clears activities started during launch, so the check below sees only the one started by
        // the tab click.
        Shadows.shadowOf(main).clearNextStartedActivities();

        // No login is stored, so this tab starts LoginActivity instead of switching pages.
        tabs.getChildAt(MainTabActivity.TAB_ANFANG).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue("still on the home page", shown(main) instanceof HomePageNewFragment);

        tabs.getChildAt(MainTabActivity.TAB_ME).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MeNewFragment);
        // Switching tabs hides the previous fragment rather than removing it, so the home page
        // keeps its state.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomePageNewFragment && f.isHidden()));
    }
}
