/*
 * Opens the cashier for an order of 10 in project p1 against a server whose pay-code answer lists
 * no payment types. The test waits for that request and for all calls to finish, then taps pay and
 * checks that the screen stays open. Net starts and stops the server, and TestServer.reset clears
 * leftover activities and EventBus subscribers afterwards.
 */
package com.renvelor.brc.icbcPay;

import static org.junit.Assert.*;

import android.content.Intent;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.bean.OrderInfo;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cashier: paying before any payment type is there. */
@RunWith(RobolectricTestRunner.class)
public class ICBCPayActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); TestServer.reset(); }

    @Test
    public void tappingPayWithNoPayTypeLoadedDoesNothing() throws Exception {
        // The answer holds no payment types, so none is selected.
        Net.route(server, java.util.Collections.singletonMap("/pay/module/v2/code", "{\"status\":\"0\",\"data\":{}}"));
        OrderInfo o = new OrderInfo();
        o.setOrderId("o-78");
        o.setProjectId("p1");
        o.setTotalFee("10");
        ICBCPayActivity pay = Robolectric.buildActivity(ICBCPayActivity.class, new Intent().putExtra("data", o)).setup().get();
        // Waits until the screen has asked for its payment types; settle then lets that answer
        // reach the screen, so the tap sees the empty result.
        Net.take(server, "/pay/module/v2/code");
        TestServer.settle();
        pay.findViewById(R.id.btn_pay).performClick();
        assertFalse(pay.isFinishing());
    }
}
