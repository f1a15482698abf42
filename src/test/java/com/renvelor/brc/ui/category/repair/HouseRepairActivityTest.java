/*
 * Opens the home repair booking screen for a service whose book money is 0, with no route
 * registered for the house list. It checks that the failed house list request leaves the screen
 * showing its retry text.
 */
package com.renvelor.brc.ui.category.repair;

import android.content.Intent;
import com.renvelor.brc.Net;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Booking a paid home repair: the address list, the time and the order. */
@RunWith(RobolectricTestRunner.class)
public class HouseRepairActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void aFailedAddressLoadOffersARetry() throws Exception {
        // The login phone and contact id are stored before the activity is built, since the screen
        // reads them from prefs during setup.
        Net.prefs("loginPhone", "13911112222", "contactId", "C4");
        Intent in = new Intent().putExtra("data", "{\"title\":\"Pipes\",\"bookMoneys\":\"0\",\"bookMoney\":\"0\"}");
        in.setClassName("com.renvelor.brc", HouseRepairActivity.class.getName());
        HouseRepairActivity a = Robolectric.buildActivity(HouseRepairActivity.class, in).setup().get();
        // The test first waits for the house list request to arrive. It then polls the window
        // until the retry text appears, because the failure is handled asynchronously.
        Net.take(server, "/mix/api/v1/house/bind/getBindHouseInfo");
        Net.until("retry page", () -> Net.shows(a.getWindow().getDecorView(), "加载失败，请点击重试！"));
    }
}
