/*
 * Checks that the bag check page's auto-looping ad banner, once filled with two ads from the
 * stubbed ads route, moves forward by exactly one page when five seconds of main looper time pass.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.widget.AutoLoopViewPager;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The move-in bag home: its ad banner. */
@RunWith(RobolectricTestRunner.class)
public class BagCheckActicityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void theAdBannerAdvancesByItself() throws Exception {
        Net.route(server, Collections.singletonMap("/api/ads/package",
                "{\"r\":\"0\",\"ads\":[{\"id\":\"1\",\"mainTitle\":\"A\"},{\"id\":\"2\",\"mainTitle\":\"B\"}]}"));
        BagCheckActicity a = Robolectric.buildActivity(BagCheckActicity.class).setup().get();
        // AutoLoopViewPager wraps a ViewPager. The inner pager holds the adapter and the current
        // item that the test reads.
        ViewPager pager = ((AutoLoopViewPager) a.findViewById(R.id.ads_auto_ViewPager)).getViewPager();
        // The adapter appears only after the ads reply is handled, so the starting item is read
        // after this wait.
        Net.until("the banner's ads", () -> pager.getAdapter() != null);
        int first = pager.getCurrentItem();
        // Robolectric's main looper does not advance on its own. Idling it for five seconds runs
        // the banner's scheduled steps, and exactly one step must have fired.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(first + 1, pager.getCurrentItem());
    }
}
