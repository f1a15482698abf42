/*
 * Feeds six queued replies to six order calls of LianhuaOrderCallBack and records which listener
 * method each reply reaches. A reply with r 20 leads to reOrder(20), r 1 to orderFailed with its m
 * text, and r 0 with an orderId to orderOk. Status 100 normally leads to tokenExpired. The first
 * call's request body is also checked for the ids and amount it sends.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import com.renvelor.brc.Net;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.bean.PropertyHouseList;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules under the fee checkouts: the gateway order and how its answers are read. */
@RunWith(RobolectricTestRunner.class)
public class LianhuaOrderCallBackTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void orderAnswersLeadToRetryFailureOrCheckout() throws Exception {
        Net.prefs("contactId", "C4", "loginPhone", "13800000000");
        // Replies are served in queue order, one per order call. The second status 100 comes
        // straight after the first, and the fifth comes after other replies.
        for (String body : new String[]{"{\"status\":\"100\"}", "{\"status\":\"100\"}", "{\"r\":\"20\"}",
                "{\"r\":\"1\",\"m\":\"closed\"}", "{\"status\":\"100\"}", "{\"r\":\"0\",\"orderId\":\"O5\"}"})
            server.enqueue(Net.json(body));
        List<String> seen = new ArrayList<>();
        LianhuaOrderCallBack cb = new LianhuaOrderCallBack(new LianhuaOrderCallBack.IOrderStatusListener() {
            public void orderOk(OrderInfo o) { seen.add("ok " + o.getOrderId()); }
            public void orderFailed(Object m) { seen.add("failed " + m); }
            public void tokenExpired() { seen.add("token"); }
            public void reOrder(int s) { seen.add("reorder " + s); }
        });
        PropertyHouseList house = new PropertyHouseList();
        house.projectId = "P2";
        house.resourceId = "R2";
        JSONArray money = new JSONArray().put(new JSONObject().put("payMoney", "50"));
        // Each round notes the list size, places one order, and waits until one more outcome is
        // recorded. This keeps each answer matched to its call.
        for (int i = 0; i < 6; i++) {
            int n = seen.size();
            cb.order(RuntimeEnvironment.getApplication(), 3, house, new JSONArray(), money, "");
            if (i == 0) {
                JSONObject body = new JSONObject(Net.take(server).getBody().readUtf8());
                assertEquals(3, body.getInt("objType"));
                // tencyId is sent as "1", and objType echoes the 3 passed to order.
                assertEquals("1", body.getString("tencyId"));
                assertEquals("C4", body.getString("contactId"));
                assertEquals("P2", body.getString("projectId"));
                assertEquals("R2", body.getString("resourceId"));
                assertEquals("50", body.getJSONArray("balanceMap").getJSONObject(0).getString("payMoney"));
            }
            Net.until("answer " + i, () -> seen.size() > n);
        }
        // A status 100 right after another gives orderFailed with a null message instead of a
        // second tokenExpired. After a different reply, status 100 gives tokenExpired again.
        assertEquals(List.of("token", "failed null", "reorder 20", "failed closed", "token", "ok O5"), seen);
    }
}
