/*
 * Checks that the shop page opened from a push still comes up when the intent carries only the
 * push payload, with no other extras. The activity must not finish while it is being created.
 */
package com.renvelor.brc.module.shop;

import static org.junit.Assert.*;

import android.content.Intent;
import com.renvelor.brc.Net;
import com.renvelor.brc.TestServer;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop page that a mall or coupon push opens. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsWebViewActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception {
        server = Net.start();
        // The app was started and its terms agreed before (push is set up only then).
        com.renvelor.brc.AppContext.getInstance().initAfterPermission();
    }
    /**
     * Besides stopping the mock server, TestServer's shared state is reset.
     */
    @After public void tearDown() throws Exception { Net.stop(server); TestServer.reset(); }

    @Test
    public void aPushOpenedWithoutExtrasStillOpensThePage() throws Exception {
        // The JMessageExtra payload holds only a message id and a title.
        Intent push = new Intent().putExtra("JMessageExtra", "{\"msg_id\":\"m1\",\"n_title\":\"Sale\"}");
        ShopDetailsWebViewActivity shop = Robolectric.buildActivity(ShopDetailsWebViewActivity.class, push).setup().get();
        assertFalse(shop.isFinishing());
    }
}
