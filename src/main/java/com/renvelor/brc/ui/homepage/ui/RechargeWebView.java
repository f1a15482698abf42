/*
 * Web page activity built on WebViewActivity whose web client intercepts payment links. App-scheme
 * payment URLs go to the system as VIEW intents, one payment host is reloaded with an added
 * Referer header, and every other URL goes to the inherited handling. getWebClient only forwards
 * to getWebClient_2, which builds the client around the activity's mWebView. A page can wipe the
 * back history by carrying clearHistory=true in its URL.
 */
package com.renvelor.brc.ui.homepage.ui;

import android.content.Intent;
import android.net.Uri;

import com.renvelor.brc.ui.category.WebViewActivity;
import com.renvelor.brc.util.BaseWebClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class RechargeWebView extends WebViewActivity {

    @Override
    public String getPageCode() {
        return "00301";
    }

    @Override
    public WebViewClient getWebClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4639, new Class[]{}, WebViewClient.class);
        if (result.isSupported) {
            return (WebViewClient) result.result;
        }
        return getWebClient_2();
    }

    public BaseWebClient getWebClient_2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4638, new Class[]{}, BaseWebClient.class);
        if (result.isSupported) {
            return (BaseWebClient) result.result;
        }
        // The anonymous subclass keeps the inherited client behaviour and only adds the URL
        // routing and history clearing below.
        return new EmptyViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 4640, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // URLs with the two alipay prefixes open in whatever app handles them; true is
                // returned even when no app is found, because the exception is only logged, so the
                // WebView never tries to load the scheme itself.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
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
                    Map<String, String> header = new HashMap<>();
                    header.put("Referer", "https://h5.recharge.example");
                    webView.loadUrl(url, header);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 4641, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(webView, url);
                // Once a page whose URL carries clearHistory=true finishes, only it stays in the
                // back list, so back can't return to earlier pages.
                if (url != null && url.contains("clearHistory=true")) {
                    webView.clearHistory();
                }
            }
        };
    }

    /**
     * Patch hook read by the PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
