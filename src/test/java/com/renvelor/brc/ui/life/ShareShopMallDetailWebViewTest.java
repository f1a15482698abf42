/*
 * Opens the mall detail page from a deep link whose redirect parameter holds the target URL, then
 * reads the URL the web view last loaded. With a token and contact id saved, a redirect to another
 * host loads unchanged, while one on the mall host gets uid and userToken appended.
 */
package com.renvelor.brc.ui.life;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.widget.ProgressWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page opened by a deep link's redirect gets the user's id and token only when it is on the mall. */
@RunWith(RobolectricTestRunner.class)
public class ShareShopMallDetailWebViewTest {
    @Test
    public void aRedirectOffTheMallIsLoadedWithoutTheUsersToken() {
        Net.prefs("token", "T1", "contactId", "C4");
        assertEquals("http://other.example/page", loaded("http://other.example/page"));
        assertEquals("http://mall.acme.example/m/x?uid=C4&userToken=T1", loaded("http://mall.acme.example/m/x"));
    }

    private static String loaded(String redirect) {
        // The redirect is URL-encoded so that its own slashes and colon survive as a single query
        // value of the deep link.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("brcapp://open?redirect=" + Uri.encode(redirect)));
        ShareShopMallDetailWebView a = Robolectric.buildActivity(ShareShopMallDetailWebView.class, in).setup().get();
        ProgressWebView web = a.findViewById(R.id.payment_webview);
        // The shadow of the inner web view records the last URL passed to it.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }
}
