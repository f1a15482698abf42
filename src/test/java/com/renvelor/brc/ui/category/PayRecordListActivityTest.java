/*
 * Opens a house's payment records with projectId and resourceId extras. It uses a TestServer whose
 * on() routes a path to a reply and whose take() returns the request sent there. Rows are read by
 * asking the adapter for fresh views, so each check sees the current data. The first test follows
 * an unpaid order through its cancel dialog to the cancelled status. The second test shows that
 * when record_done is set, pending orders from later pages are left out.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The payment records of a house; an unpaid order is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class PayRecordListActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    /**
     * Searches depth first and returns the first ListView at or under v, or null when there is
     * none. This reaches the list inside the pull-to-refresh container without knowing its id.
     */
    static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void anUnpaidOrderIsListedAndCancelled() throws Exception {
        // The project's pay setting is answered too, with flag "1".
        net.on("/pay/project/p1", "{\"status\":\"0\",\"flag\":\"1\"}");
        net.on("/v1/api/queryAppPaymentInfo", "{\"status\":\"0\",\"data\":{\"data\":[{\"id\":\"1\",\"orderId\":\"o-80\",\"projectId\":\"p1\","
                + "\"projectName\":\"Garden\",\"resourceName\":\"1-101\",\"totalFee\":\"88.00\",\"status\":1,\"seconds\":\"300\"},"
                + "{\"id\":\"2\",\"orderId\":\"o-79\",\"totalFee\":\"10.00\",\"status\":2}]}}");
        Intent open = new Intent().putExtra("projectId", "p1").putExtra("resourceId", "r1");
        PayRecordListActivity records = Robolectric.buildActivity(PayRecordListActivity.class, open).setup().get();
        // The query carries the resource id from the intent and the first page as the string "1".
        JSONObject asked = new JSONObject(net.take("/v1/api/queryAppPaymentInfo").getBody().readUtf8());
        assertEquals("r1", asked.getString("resourceId"));
        assertEquals("1", asked.getString("page"));
        ListView list = listIn(records.findViewById(R.id.prlv_pay_list));
        // The count leaves out header and footer views, so 2 means both records are shown.
        TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        ListAdapter a = list.getAdapter();
        int first = list.getHeaderViewsCount();
        View unpaid = a.getView(first, null, list);
        // A record with status 1 shows its order id and a visible cancel button, and status 2
        // shows the paid-success text.
        assertEquals("缴费单号：o-80", ((TextView) unpaid.findViewById(R.id.tv_pay_id)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("支付成功", ((TextView) a.getView(first + 1, null, list).findViewById(R.id.tv_status)).getText().toString());

        net.on("/v1/api/cancelPayFail", "{\"status\":\"0\"}");
        unpaid.findViewById(R.id.tv_cancel).performClick();
        // Confirming in the dialog sends the cancel, and its id is the orderId o-80, not the
        // record id 1.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.right_button).performClick();
        JSONObject cancel = new JSONObject(net.take("/v1/api/cancelPayFail").getBody().readUtf8());
        assertEquals("o-80", cancel.getString("id"));
        // getView with no view to reuse draws the row again, so the wait sees the new cancelled
        // status text.
        TestServer.until(() -> "订单取消".equals(((TextView) a.getView(first, null, list).findViewById(R.id.tv_status)).getText().toString()));
    }

    @Test
    public void finishedRecordsLeavePendingOrdersOutOfLaterPages() throws Exception {
        net.on("/v1/api/queryAppPaymentInfo", "{\"status\":\"0\",\"data\":{\"data\":[{\"id\":\"2\",\"orderId\":\"o-79\",\"totalFee\":\"10.00\",\"status\":2}]}}");
        // With record_done set, the first page's single finished record is listed alone.
        Intent open = new Intent().putExtra("projectId", "p1").putExtra("resourceId", "r1").putExtra("record_done", true);
        PayRecordListActivity records = Robolectric.buildActivity(PayRecordListActivity.class, open).setup().get();
        ListView list = listIn(records.findViewById(R.id.prlv_pay_list));
        TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // Calling on() again for the same path supplies the next page's reply: one pending order,
        // o-81, and one finished order, o-78.
        net.on("/v1/api/queryAppPaymentInfo", "{\"status\":\"0\",\"data\":{\"data\":[{\"id\":\"3\",\"orderId\":\"o-81\",\"totalFee\":\"20.00\",\"status\":1,\"seconds\":\"300\"},"
                + "{\"id\":\"4\",\"orderId\":\"o-78\",\"totalFee\":\"30.00\",\"status\":2}]}}");
        records.loadMore();
        TestServer.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 2);
        // Only the finished record is added, which gives two rows in all, and it comes last.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View last = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("缴费单号：o-78", ((TextView) last.findViewById(R.id.tv_pay_id)).getText().toString());
    }
}
