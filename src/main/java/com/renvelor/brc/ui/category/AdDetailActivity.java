/*
 * Shows an advertisement link in a WebView and keeps link navigation inside this screen. onCreate
 * builds the views and reads the link through getVo with key "0". It then enables JavaScript,
 * loads the link and installs a client that does two things. The client shows a loading indicator
 * from each page start to that page's finish, and it routes follow-up links. Both the on-screen
 * return button and the back key open MainTabActivity and finish this activity instead of stepping
 * back through web history.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 广告详情页
 */
public class AdDetailActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private WebView mWebView;
    private View returnBtn;
    private Button shareBtn;
    private String adLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3136, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ad_webview_activity);
        // initViews must run before the settings code below, because it is what assigns mWebView
        // from the layout.
        initViews();

        // The cast throws ClassCastException if getVo returns something other than a String for
        // key "0".
        adLink = (String) getVo("0");

        //获得WebSettings对象
        WebSettings settings = mWebView.getSettings();
        // Without this, scripts on the loaded ad page do not run.
        settings.setJavaScriptEnabled(true);
        settings.setLightTouchEnabled(true);
        // Scroll bars are drawn over the content inside the padding, so they take no layout width.
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.loadUrl(adLink);
        mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 3139, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                // This is paired with hideWVLoading in onPageFinished, so the indicator covers
                // each page load.
                showWebViewLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3140, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                hideWVLoading();
            }

            //防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A supported PatchProxy result supplies the return value directly. Otherwise the
                // scheme check below decides.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3141, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else {
                    // Only http and https URLs are loaded in this WebView; other schemes are handed
                    // to a matching app if one exists. Returning true tells the WebView the
                    // navigation was handled here.
                    String scheme = Uri.parse(url).getScheme();
                    // The match ignores case, so a scheme written "HTTPS" still loads here. A URL
                    // with no scheme gives null, fails both checks and goes to the intent branch.
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // CATEGORY_BROWSABLE limits the match to activities that accept links
                            // opened from a browser.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            AdDetailActivity.this.startActivity(intent);
                        } catch (RuntimeException e) {
                            // No app can open this link.
                        }
                    }
                    return true;
                }
            }
        });
    }

    /**
     * This must run after setContentView, since every findViewById here reads that layout and
     * would otherwise return null.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        returnBtn = findViewById(R.id.return_btn);
        mWebView = (WebView) findViewById(R.id.webView);
        shareBtn = (Button) findViewById(R.id.shareBtn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3142, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This is the same exit as the back key in onKeyDown, so both paths leave to
                // MainTabActivity.
                skip(MainTabActivity.class);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3138, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back never goes through the web history here. It always leaves to MainTabActivity and
        // consumes the event by returning true, while other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skip(MainTabActivity.class);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
