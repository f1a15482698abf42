/*
 * Checks that a goods page opened with a title in extra 0 and a URL in extra 1 requests that URL
 * with the saved token added, by reading the path the mock server receives.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import com.renvelor.brc.Net;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A goods page opens with the signed-in user's token. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void thePageIsAskedWithTheUsersToken() throws Exception {
        Net.prefs("token", "T1");
        Intent open = new Intent().putExtra("0", "Tea").putExtra("1", "https://shop.example/goods?id=7");
        Robolectric.buildActivity(GoodsDetailActivity.class, open).setup();
        // The URL's own id=7 query stays first, and token=T1 from the prefs is appended after it.
        assertEquals("/goods?id=7&token=T1", Net.take(server, "/goods").getPath());
    }
}
