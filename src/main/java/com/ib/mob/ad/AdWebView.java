/*
 * A WebView with JavaScript on, whose plain WebViewClient keeps clicked links loading in this view
 * rather than in another app.
 */
package com.ib.mob.ad;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Web view of an ad's landing page; links open inside it. */
public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
