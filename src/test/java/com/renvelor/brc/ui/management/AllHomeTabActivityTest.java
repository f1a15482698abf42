/*
 * Builds the legacy all-modules page with no active network. It checks that the shop id request is
 * handled as a failure and the offline page shows. The network is then restored, and the reload
 * button must send the picture request.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The "all modules" page of the legacy home. */
@RunWith(RobolectricTestRunner.class)
public class AllHomeTabActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void offlineTheErrorPageShowsWithoutACrashAndReloads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before reloading.
        NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        AllHomeTabActivity a = Robolectric.buildActivity(AllHomeTabActivity.class).setup().get();
        Net.take(server, "/api/getShopId");
        // A failed shop id request leaves -1 stored under ShopId. Polling on that value marks the
        // point where the failure has been handled.
        Net.until("shop id failed", () -> new SpUtil(a).getIntegerValue("ShopId") == -1);
        assertTrue(Net.shows(a.getWindow().getDecorView(), "网络好像出问题了！"));

        // The network must be back before the reload click, or the reload would meet the same
        // offline state.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.reLoading).performClick();
        // Taking this request shows that the reload actually went out once the network was back.
        Net.take(server, "/getPicByRoleIdAndType.action");
    }
}
