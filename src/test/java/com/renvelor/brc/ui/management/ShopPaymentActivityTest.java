/*
 * Drives the shop-fee screen against the test server. It checks the bound-shop query the screen
 * sends and both outcomes: a returned shop fills the project and room labels, while an empty list
 * turns the reload button into a link that opens BoundPayHouseActivity.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.boundhouse.BoundPayHouseActivity;
import com.renvelor.brc.util.SpUtil;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Shop premises fees: the bound shops are asked for; with none, the user is sent to bind one. */
@RunWith(RobolectricTestRunner.class)
public class ShopPaymentActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void theBoundShopIsShownOrTheUserIsSentToBindOne() throws Exception {
        // The uid sent in the query must be the contactId stored here.
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("contactId", "c-9");
        // The answer comes after the screen has laid out its fee pages (as on a real network).
        net.on("/apitw/v8", new MockResponse().setHeadersDelay(300, TimeUnit.MILLISECONDS)
                .setBody("{\"resultCode\":\"200\",\"resultData\":[{\"_payType\":\"2\",\"obj\":{\"CommName\":\"Mall A\",\"RoomSign\":\"S-12\"}}]}"));
        // MockWebServer records the request before delaying the answer's headers, so the request
        // can be taken as soon as setup returns.
        ShopPaymentActivity shops = Robolectric.buildActivity(ShopPaymentActivity.class).setup().get();
        JSONObject sent = new JSONObject(net.take("/apitw/v8").getBody().readUtf8());
        // The service name and args.uid identify the bound-shop call. The first resultData entry's
        // CommName and RoomSign must become the project and room labels.
        assertEquals("cn.vallevel.payservice-tw~api~G_AlreadyBindHouse", sent.getString("service"));
        assertEquals("c-9", sent.getJSONObject("args").getString("uid"));
        TestServer.until(() -> ((TextView) shops.findViewById(R.id.project_tv)).getText().toString().equals("Mall A"));
        assertEquals("S-12", ((TextView) shops.findViewById(R.id.room_no_tv)).getText().toString());

        // An empty resultData list is the no-shop case.
        net.on("/apitw/v8", "{\"resultCode\":\"200\",\"resultData\":[]}");
        ShopPaymentActivity none = Robolectric.buildActivity(ShopPaymentActivity.class).setup().get();
        // The wait ends once the reload button's text has switched to the add-house label.
        TestServer.until(() -> "添加房屋".contentEquals(((TextView) none.findViewById(R.id.reLoading)).getText()));
        none.findViewById(R.id.reLoading).performClick();
        // Clicking that button must start the binding screen.
        assertEquals(BoundPayHouseActivity.class.getName(), Shadows.shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }
}
