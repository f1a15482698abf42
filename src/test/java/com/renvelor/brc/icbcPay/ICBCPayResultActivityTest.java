/*
 * Exercises the payment result page against a TestServer that answers payStatus with a scripted
 * gateway state. open builds an order and a PayResult and starts the page; result reads its result
 * label. The tests walk each case from the pay status the page is opened with to the label it must
 * end on: confirming becomes paid, an expired submitted order becomes cancelled, a countdown shows
 * hours, and a new intent replaces the page's content. Recorded requests are cleared between
 * scenarios so a take matches only the newest page's requests.
 */
package com.renvelor.brc.icbcPay;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.bean.EventBus.PayResult;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.constant.OrderStatus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Payment result handling: the page re-asks payStatus and follows what the gateway says. */
@RunWith(RobolectricTestRunner.class)
public class ICBCPayResultActivityTest {
    /**
     * A fresh server for each test instance; started and stopped around every test.
     */
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /**
     * Every page opened this way shares order o-78, so the requests of several pages can only be
     * told apart by clearing net.seen in between.
     */
    private static ICBCPayResultActivity open(OrderStatus status) {
        OrderInfo o = new OrderInfo();
        o.setOrderId("o-78");
        o.setProjectId("p1");
        o.setTotalFee("10");
        Intent i = new Intent().putExtra("order", o).putExtra("result", new PayResult(status));
        return Robolectric.buildActivity(ICBCPayResultActivity.class, i).setup().get();
    }

    private static String result(ICBCPayResultActivity a) {
        return ((TextView) a.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void confirmingBecomesPaidOnlyWhenTheGatewaySaysSoAndAnExpiredOrderIsCancelled() throws Exception {
        // Gateway data status "2" is what the test expects to turn a confirming order into a paid
        // one.
        net.on("/v1/api/payStatus", "{\"status\":\"0\",\"data\":{\"status\":\"2\"}}");
        ICBCPayResultActivity confirming = open(OrderStatus.PAY_CONFIRMING);
        // The confirming text shows at once, before the server has been asked anything.
        assertEquals("订单待确认，客官稍等片刻...", result(confirming));
        // The page sends updateStatus first, and only then asks payStatus.
        net.take("/v1/api/updateStatus");
        // Advances the main looper clock by one second so the page's delayed payStatus check runs.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        net.take("/v1/api/payStatus");
        TestServer.until(() -> result(confirming).equals("恭喜您！订单支付已完成！"));

        // Clears the requests recorded so far so the next take cannot match the first page's
        // payStatus.
        net.seen.clear();
        // Status "1" with 0 seconds remaining is expected to end as a cancelled order.
        net.on("/v1/api/payStatus", "{\"status\":\"0\",\"data\":{\"status\":\"1\",\"seconds\":0}}");
        ICBCPayResultActivity expired = open(OrderStatus.PAY_SUBMITTED);
        net.take("/v1/api/payStatus");
        TestServer.until(() -> result(expired).equals("订单已取消"));

        // A failed payment shows its text straight away, with no server reply awaited.
        assertEquals("支付失败", result(open(OrderStatus.PAY_FAILED)));
    }

    @Test
    public void aRemainingTimeOfOverAnHourShowsTheHours() throws Exception {
        // 3725 seconds is 3600 + 120 + 5, that is 1 hour, 2 minutes and 5 seconds.
        net.on("/v1/api/payStatus", "{\"status\":\"0\",\"data\":{\"status\":\"1\",\"seconds\":3725}}");
        ICBCPayResultActivity waiting = open(OrderStatus.PAY_SUBMITTED);
        net.take("/v1/api/payStatus");
        TestServer.until(() -> result(waiting).startsWith("待支付"));
        // Minutes and seconds are zero-padded to two digits, while hours are not.
        assertEquals("待支付，剩余时间1小时02分05秒...", result(waiting));
    }

    @Test
    public void aNewResultDeliveredToTheOpenPageIsShown() {
        OrderInfo o = new OrderInfo();
        o.setOrderId("o-1");
        Intent first = new Intent().putExtra("order", o).putExtra("result", new PayResult(OrderStatus.PAY_FAILED));
        org.robolectric.android.controller.ActivityController<ICBCPayResultActivity> page =
                Robolectric.buildActivity(ICBCPayResultActivity.class, first).setup();
        OrderInfo next = new OrderInfo();
        next.setOrderId("o-2");
        // Delivers a second intent to the page while it stays open; both the result and the order
        // number must follow the new intent.
        page.newIntent(new Intent().putExtra("order", next).putExtra("result", new PayResult(OrderStatus.PAY_CANCELED)));
        assertEquals("订单已取消", result(page.get()));
        assertEquals("o-2", ((TextView) page.get().findViewById(R.id.tv_order_num)).getText().toString());
    }
}
