/*
 * Covers asking for an electronic invoice and viewing issued ones. The first test lists the paid
 * bills for the projectId and resourceId extras, taps the paid bill and confirms the dialog. The
 * invoice request, built from the bill id and project id, must return a URL that
 * BillWebViewActivity is started with. The second test lists invoice history and downloads an
 * issued invoice from the test server itself, expecting the system viewer for the saved file. It
 * then opens X5OpenFileActivity directly for the same file and expects a cannot-open toast.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.Net;
import com.renvelor.brc.ui.me.BillWebViewActivity;
import com.renvelor.brc.ui.me.X5OpenFileActivity;
import com.renvelor.brc.ui.me.fragment.PropertyBillHistoryActivity;
import java.io.File;
import okhttp3.mockwebserver.MockResponse;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An electronic invoice is asked for a paid bill and its page opens; issued invoices are listed and opened. */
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
        // The payment query sends type "2".
        assertEquals("2", new JSONObject(net.take("/v1/api/queryAppPaymentInfo").getBody().readUtf8()).getString("type"));
        ListView list = PayRecordListActivityTest.listIn(bills.findViewById(R.id.prlv_bill_list));
        // The count must exceed the header and footer rows, meaning at least one bill row is
        // present.
        TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // The invoice path joins the bill id b-5 and the projectId extra p1.
        net.on("/v1/api/invoice/b-5/p1", "{\"status\":\"0\",\"data\":\"https://invoice.example/i/b-5\"}");
        int row = list.getHeaderViewsCount();
        // A confirmation dialog follows the row tap; the invoice request goes out from its right
        // button.
        list.getAdapter().getView(row, null, list).findViewById(R.id.item_root).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.right_button).performClick();
        net.take("/v1/api/invoice/b-5/p1");
        // The page is started only after the invoice reply arrives, so the test waits for it
        // before taking the intent.
        TestServer.until(() -> Shadows.shadowOf(bills).peekNextStartedActivity() != null);
        Intent page = Shadows.shadowOf(bills).getNextStartedActivity();
        assertEquals(BillWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://invoice.example/i/b-5", page.getStringExtra("url"));
    }

    @Test
    public void anIssuedInvoiceIsListedAndOpened() throws Exception {
        // The file URL points at the test server, so the download is answered by a route
        // registered below.
        String file = net.server.url("/files/inv-5").toString();
        net.on("/v1/api/showInvoiceHistory", "{\"status\":\"0\",\"data\":{\"data\":[{\"fee\":\"50.00\",\"type\":\"0\",\"xfmc\":\"Garden Property\",\"createTime\":\"2024-03-01\",\"url\":\"" + file + "\"}]}}");
        PropertyBillHistoryActivity history = Robolectric.buildActivity(PropertyBillHistoryActivity.class).setup().get();
        net.take("/v1/api/showInvoiceHistory");
        ListView list = PayRecordListActivityTest.listIn(history.findViewById(R.id.prlv_bill_history));
        TestServer.until(() -> Net.shows(list, "Garden Property"));
        // Invoice type "0" is shown with the payer text 付款方：个人.
        assertTrue(Net.shows(list, "付款方：个人"));

        // FileProvider keeps the roots of the first test that used it (Robolectric keeps statics between tests).
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The Content-Disposition filename sets the saved file's name, and the viewer intent's
        // path must end with it.
        net.on("/files/inv-5", new MockResponse().setHeader("Content-Disposition", "attachment;filename=inv-5.pdf").setBody("%PDF-1.4"));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_root).performClick();
        net.take("/files/inv-5");
        // Without an X5 core the file goes to the system's viewer.
        TestServer.until(() -> Shadows.shadowOf(history).peekNextStartedActivity() != null);
        Intent view = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString(), view.getData().getPath().endsWith("inv-5.pdf"));

        // The X5 viewer, opened as openX5 does, cannot show it without the core either.
        Intent x5 = new Intent().putExtra("file", new File(history.getExternalCacheDir(), "inv-5.pdf").getPath()).putExtra("url", file);
        Robolectric.buildActivity(X5OpenFileActivity.class, x5).setup();
        assertEquals("无法打开此文件", ShadowToast.getTextOfLatestToast());
    }
}
