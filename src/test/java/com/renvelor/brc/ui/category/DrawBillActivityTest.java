package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.me.BillWebViewActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 17: an electronic invoice is asked for a paid bill and its page opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawBillActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void aPaidBillGetsItsInvoicePage() throws Exception {
        net.on("/v1/api/queryAppPaymentInfo", "{\"status\":\"0\",\"data\":{\"data\":[{\"id\":\"b-5\",\"orderId\":\"o-5\",\"totalFee\":\"50.00\",\"status\":2}]}}");
        Intent open = new Intent().putExtra("projectId", "p1").putExtra("resourceId", "r1");
        DrawBillActivity bills = Robolectric.buildActivity(DrawBillActivity.class, open).setup().get();
        assertEquals("2", new JSONObject(net.take("/v1/api/queryAppPaymentInfo").getBody().readUtf8()).getString("type"));
        ListView list = PayRecordListActivityTest.listIn(bills.findViewById(R.id.prlv_bill_list));
        TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        net.on("/v1/api/invoice/b-5/p1", "{\"status\":\"0\",\"data\":\"https://invoice.example/i/b-5\"}");
        int row = list.getHeaderViewsCount();
        list.getAdapter().getView(row, null, list).findViewById(R.id.item_root).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.right_button).performClick();
        net.take("/v1/api/invoice/b-5/p1");
        TestServer.until(() -> Shadows.shadowOf(bills).peekNextStartedActivity() != null);
        Intent page = Shadows.shadowOf(bills).getNextStartedActivity();
        assertEquals(BillWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://invoice.example/i/b-5", page.getStringExtra("url"));
    }
}
