/*
 * Extends WebViewActivity with a client that handles payment navigation. getWebClient delegates to
 * createWebClient, which returns an anonymous EmptyViewClient. That client updates the return
 * button on every intercepted URL, sends payment-app scheme URLs to external apps and reloads one
 * payment page inside the view with a Referer header. Every other URL falls back to the inherited
 * rules.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvelor.brc.R;
import com.renvelor.brc.util.BaseWebClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class YSHYWebViewActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public WebViewClient getWebClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4269, new Class[0], WebViewClient.class);
        if (result.isSupported) {
            return (WebViewClient) result.result;
        }
        return createWebClient();
    }

    /**
     * Subclassing EmptyViewClient keeps page events flowing to the activity hooks and keeps the
     * inherited URL rules for anything not matched here.
     */
    public BaseWebClient createWebClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4268, new Class[0], BaseWebClient.class);
        if (result.isSupported) {
            return (BaseWebClient) result.result;
        }
        return new EmptyViewClient(mWebView) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4270, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Runs for every intercepted URL before the checks below, so the return button
                // follows the latest navigation: it is hidden while the URL contains the host
                // string and shown otherwise.
                findViewById(R.id.return_btn).setVisibility(url.contains("mp.onfishes.com") ? View.INVISIBLE : View.VISIBLE);
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // If no app can open the scheme, the exception is caught and the URL is still
                    // consumed, so the view never tries to load it.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    // Loads the payment page in the same view with a Referer header naming the
                    // merchant host. Returning true stops the original load, which would have gone
                    // out without that header.
                    Map<String, String> head = new HashMap<>();
                    head.put("Referer", "https://mp.onfishes.com");
                    view.loadUrl(url, head);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }
}
