/*
 * Supplies the inherited WebViewActivity's client: an EmptyViewClient on mWebView whose
 * URL-loading override simply defers to the parent behaviour.
 */
package com.renvelor.brc.ui.category;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DefaultWebViewActivity extends WebViewActivity {

    @Override
    public WebViewClient getWebClient() {
        return new EmptyViewClient(mWebView){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        };
    }
    
}
