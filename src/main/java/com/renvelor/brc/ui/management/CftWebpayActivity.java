/*
 * Shows a payment page in a WebView for a token taken from the launching intent's extras, and
 * closes itself when the page moves to the app's callback address. onCreate calls initViews first
 * to get mWebView, then sets up the WebView and its client, and only then loads the gateway URL,
 * so the client is in place before the first page starts. The loading indicator shown before that
 * load is hidden in onPageFinished. Back steps through the WebView's history before it closes the
 * screen.
 */
package com.renvelor.brc.ui.management;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CftWebpayActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WebView mWebView;
    String mUrl = null;
    private View returnBtn;

    private String token_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each method opens with a PatchProxy check: when a patch reports that it handled the
        // call, the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5031, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cftbpay_bankpay_web);
        // Must come before the WebView settings below, because initViews is what assigns mWebView.
        initViews();
        Bundle bundle = getIntent().getExtras();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条

        mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5034, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // Pairs with showLoading before the first load, and runs again for every later
                // page that finishes.
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5035, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                // A URL with the callback prefix ends the activity instead of being loaded, and
                // any other URL loads in this same WebView. Returning true in both cases keeps the
                // system from handing the URL to another app.
                if (url.startsWith("http://app.callback.example")){
                    finish();
                }else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 5036, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The load of a page whose certificate fails is stopped, not continued.
                handler.cancel();
            }
        });
        if (bundle != null) {
            token_id = bundle.getString("token_id");

            // Without a token_id extra, nothing is loaded and no loading indicator is shown, which
            // leaves the WebView empty.
            if (token_id != null) {
                showLoading();
                mUrl = "https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_gate.cgi?";
                // The token is appended as it is, as the token_id query parameter of the gateway
                // address.
                mUrl += "&token_id=" + token_id;
                mWebView.loadUrl(mUrl);
            }
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        returnBtn = findViewById(R.id.return_btn);
        mWebView = (WebView) findViewById(R.id.webView);

        returnBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5037, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5033, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Back first walks back through pages visited inside the WebView and closes the screen
        // only when there is no history left. Other keys return false, so they are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack())
                mWebView.goBack();
            else
                this.finish();
            return true;
        }
        return false;
    }
}
