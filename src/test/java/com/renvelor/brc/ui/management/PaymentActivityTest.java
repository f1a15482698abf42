/*
 * Drives the checkout screen under Robolectric against a local test server. It checks the
 * payment-type list the screen loads, the requests sent when the pay button is pressed, and the
 * result page the screen opens afterwards. In the first test the payment comes back unpaid: the
 * order is created and marked, a toast is shown, and a result page built from the same intent asks
 * for the payment status and shows a remaining-time text. The second test sends the broadcast the
 * screen listens on for a successful payment, then checks the result code returned to the caller.
 */
package com.renvelor.brc.ui.management;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.bean.EventBus.PayResult;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.constant.OrderStatus;
import com.renvelor.brc.icbcPay.ICBCPayResultActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Checkout by Alipay; the Alipay stand-in answers unpaid, so the order waits for payment. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh server. setUp starts it
     * and tearDown stops it, and each test sees only the routes it registers itself.
     */
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /**
     * Builds the order that both tests pass as the intent extra "data". Its id and fee are what
     * the assertions read back: the fee 120.50 is shown as ￥120.50.
     */
    static OrderInfo order() {
        OrderInfo o = new OrderInfo();
        o.setOrderId("o-77");
        o.setProjectId("p1");
        o.setContactId("c-9");
        o.setTotalFee("120.50");
        return o;
    }

    @Test
    public void anUnpaidAlipayOrderOpensTheWaitingResultPage() throws Exception {
        // Two modules are offered, which is why the wait below expects exactly two children in the
        // pay-type row. The route is registered before the screen is built, and the test only
        // waits for the list after setup.
        net.on("/pay/module/code", "{\"status\":\"0\",\"data\":[1,2]}");
        Intent open = new Intent().putExtra("lianhua", true).putExtra("data", order());
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, open).setup().get();
        assertEquals("￥120.50", ((TextView) pay.findViewById(R.id.tv_fee)).getText().toString());
        TestServer.until(() -> ((LinearLayout) pay.findViewById(R.id.ll_pay_type)).getChildCount() == 2);

        // All three calls triggered by the pay click are routed before the click. The
        // createPayInfo body is then checked for the order id and payType 1, and the updatePay
        // body for the same id under the key "id".
        net.on("/pay/createPayInfo", "{\"r\":0,\"p\":{\"partner\":\"2088\",\"seller_id\":\"s@x\",\"out_trade_no\":\"o-77\","
                + "\"sign\":\"sig\",\"total_fee\":\"120.50\"}}");
        net.on("/v1/api/updatePay", "{\"status\":\"0\"}");
        net.on("/v1/api/payStatus", "{\"status\":\"0\",\"data\":{\"status\":\"1\",\"seconds\":600}}");
        pay.findViewById(R.id.btn_pay).performClick();
        JSONObject created = new JSONObject(net.take("/pay/createPayInfo").getBody().readUtf8());
        assertEquals("o-77", created.getString("orderId"));
        assertEquals(1, created.getInt("payType"));
        assertEquals("o-77", new JSONObject(net.take("/v1/api/updatePay").getBody().readUtf8()).getString("id"));

        // The outcome arrives after the click returns, so the test waits for the next started
        // activity before reading the toast and the intent.
        TestServer.until(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent result = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(ICBCPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The status passed on is PAY_SUBMITTED, not a failure. The page built from this same
        // intent below shows the waiting text.
        assertEquals(OrderStatus.PAY_SUBMITTED, ((PayResult) result.getSerializableExtra("result")).mPayStatus);

        ICBCPayResultActivity page = Robolectric.buildActivity(ICBCPayResultActivity.class, result).setup().get();
        assertEquals("o-77", ((TextView) page.findViewById(R.id.tv_order_num)).getText().toString());
        // The result page must ask for the payment status. Its answer is status 1 with 600
        // seconds, and the remaining-time text checked next comes from that.
        net.take("/v1/api/payStatus");
        TestServer.until(() -> ((TextView) page.findViewById(R.id.tv_result)).getText().toString().startsWith("待支付，剩余时间"));
    }

    @Test
    public void aWeChatPaymentReportsSuccessToTheCaller() throws Exception {
        net.on("/pay/module/code", "{\"status\":\"0\",\"data\":[1,2]}");
        Intent open = new Intent().putExtra("lianhua", true).putExtra("data", order());
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, open).setup().get();
        // The action string must match the receiver the screen registers. Robolectric runs the
        // delivery only when the main looper is idled, so the looper is idled before the return
        // click.
        pay.sendBroadcast(new Intent("com.renvelor.brc.ui.life.wxReceiver").putExtra("isSuccess", true));
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.return_btn).performClick();
        // The return button must finish the screen with RESULT_OK after the success broadcast.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pay).getResultCode());
    }
}
