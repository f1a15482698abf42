/*
 * Checks that a bill details page created with no active network can still load its order later.
 * The network is cleared before the page starts with a NotPayItems item and restored before the
 * reload view is tapped. The bill details request must then carry the item's ids.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.bean.NotPayItems;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The bill details of a payment order. */
@RunWith(RobolectricTestRunner.class)
public class FeeOrderDetailsActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void openedOfflineARetryAsksForTheOrder() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        NotPayItems item = NotPayItems.parse(new JSONObject().put("orderId", "o-80").put("projectId", "p1"));
        FeeOrderDetailsActivity a = Robolectric.buildActivity(FeeOrderDetailsActivity.class, new Intent().putExtra("item", item)).setup().get();

        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.reLoading).performClick();
        // Order o-80 and project p1 become the orderId and projectId query parameters.
        assertEquals("/v1/api/billDetails?orderId=o-80&projectId=p1", net.take("/v1/api/billDetails").getPath());
    }
}
