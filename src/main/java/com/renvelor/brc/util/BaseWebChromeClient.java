/*
 * Ties the load progress reported by the web engine to the bar a ProgressWebView holds, moving its
 * value and hiding it once loading reaches 100.
 */
package com.renvelor.brc.util;

import android.view.View;

import com.renvelor.brc.widget.ProgressWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** Moves the loading bar of a ProgressWebView with the page's progress. */
public class BaseWebChromeClient extends WebChromeClient {
    private final ProgressWebView mWebView;

    public BaseWebChromeClient(ProgressWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mWebView.getProgressBar().setProgress(newProgress);
        // Any value below 100 shows the bar, so a new load reveals it again after an earlier one
        // hid it.
        mWebView.getProgressBar().setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
