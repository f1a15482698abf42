/*
 * Shows the ProgressWebView bar when a page starts and hides it when the page finishes;
 * BaseWebChromeClient moves the value of the same bar.
 */
package com.renvelor.brc.util;

import android.graphics.Bitmap;
import android.view.View;

import com.renvelor.brc.widget.ProgressWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** Shows the loading bar of a ProgressWebView while a page loads. */
public class BaseWebClient extends WebViewClient {
    private final ProgressWebView mWebView;

    public BaseWebClient(ProgressWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mWebView.getProgressBar().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hidden here even when the reported progress never reached 100.
        mWebView.getProgressBar().setVisibility(View.GONE);
    }
}
