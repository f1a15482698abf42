/*
 * Calls the shop detail web view's URL handling and payment directly. A share URL that carries a
 * URL-encoded JSON param is intercepted and opens a ShopShareDialog. The sheet's own-share row
 * closes it and starts a system chooser whose text is the name and the link. A payment whose reply
 * is HTML instead of JSON closes the loading dialog and shows a server error toast.
 */
package com.renvelor.brc.ui.life;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.renvelor.brc.R;
import com.renvelor.brc.Net;
import com.renvelor.brc.widget.ProgressWebView;
import com.renvelor.brc.widget.ShopShareDialog;
import java.net.URLEncoder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share link of a shop page opens the shop share sheet; its own row hands the page to the system share.
 * A pay reply that is not JSON ends the loading with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShopMallShareTest {
    @Test
    public void theShareLinkOpensTheShopShareSheet() throws Exception {
        Intent in = new Intent().putExtra("url", "http://shop.example/item/1");
        MyShopMallDetailWebView a = Robolectric.buildActivity(MyShopMallDetailWebView.class, in).setup().get();
        ProgressWebView web = a.findViewById(R.id.payment_webview);
        // The param holds n (the name), c (the caption) and url. It is URL-encoded so it travels
        // as one query parameter.
        String param = URLEncoder.encode("{\"n\":\"Tea set\",\"c\":\"six cups\",\"url\":\"http://shop.example/item/1\"}", "UTF-8");
        // Returning true means the web view does not load the share URL itself. The client handles
        // it by showing the sheet.
        assertTrue(a.new DetailWebClient(web).shouldOverrideUrlLoading(web, "https://www.vmcshop.com/share?param=" + param));

        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShopShareDialog);
        assertTrue(d.isShowing());
        TextView own = d.findViewById(R.id.tv_shop_share);
        assertEquals(a.getString(R.string.shop_share), own.getText().toString());
        assertTrue(Net.shows(d.getWindow().getDecorView(), a.getString(R.string.share_weixin)));
        own.performClick();
        assertFalse(d.isShowing());
        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tea set http://shop.example/item/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPayReplyThatIsNotJsonEndsTheLoading() throws Exception {
        MockWebServer server = Net.start();
        try {
            // The one queued HTML reply answers the order request, whatever its path.
            server.enqueue(new MockResponse().setBody("<html>busy</html>"));
            Intent in = new Intent().putExtra("url", "http://mall.acme.example/m/index.html");
            MyShopMallDetailWebView a = Robolectric.buildActivity(MyShopMallDetailWebView.class, in).setup().get();
            // The server's base URL, minus its trailing slash, is passed as the domain, so the
            // request path starts at /openapi.
            String domain = server.url("/").toString().replaceAll("/$", "");
            a.doPayment(domain, "55", "wxapppay");
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            assertEquals("/openapi/payapp/orderpay", Net.take(server).getPath());
            // The loading dialog closes once the reply fails to parse as JSON, and the 服务器异常 toast
            // is shown.
            Net.until("the loading ends", () -> !loading.isShowing());
            assertTrue(Net.toasted("服务器异常"));
        } finally {
            // This test starts its own server instead of one in @Before, so it is stopped in
            // finally even when an assertion fails.
            Net.stop(server);
        }
    }
}
