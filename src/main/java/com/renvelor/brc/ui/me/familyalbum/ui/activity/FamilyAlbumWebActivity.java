/*
 * Shows a web page in a second-level activity, taking the address from the "url" intent extra.
 * initView wires the back button to finish() and configures the WebView settings. It then loads
 * the page and installs a WebViewClient that keeps navigation inside the same WebView but sends
 * tel: links out as an ACTION_VIEW intent. onDestroy blanks, detaches and destroys the WebView
 * before the base class tears down. getFullPathCode builds a path string from a fixed prefix and
 * getPageCode.
 */
package com.renvelor.brc.ui.me.familyalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Desc: WebView
 */

public class FamilyAlbumWebActivity extends BaseActivity3 {
  public static ChangeQuickRedirect changeQuickRedirect;
    private WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_album_web;
    }

    @Override
    public void initView() {
      // When a patch handles this call, the whole body is skipped, super.initView() included, so
      // no view below is set up.
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6435, new Class[0], Void.TYPE).isSupported) {
        return;
      }
      super.initView();

        View back =findViewById(R.id.return_btn);
        // Inside the lambda, this is the activity, so this hook checks the activity's
        // changeQuickRedirect.
        back.setOnClickListener(view -> {
          if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6438, new Class[]{View.class},  Void.TYPE).isSupported) {
            return;
          }
          finish();
        });

        // The page address comes only from the "url" string extra of the starting intent.
        String url = getIntent().getStringExtra("url");
        webview = findViewById(R.id.album_webview);
        WebSettings settings = webview.getSettings();

        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        // A wide viewport with overview mode starts the page zoomed out to fit the screen width,
        // and built-in zoom controls let the user zoom back in.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE loads every resource from the network rather than from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.loadUrl(url);

        webview.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 6439, new Class[]{WebView.class, WebResourceRequest.class}, Boolean.TYPE);
        if (result.isSupported) {
        return (Boolean) result.result;
        }
                String url;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    url = request.getUrl().toString();
                else
                    url = request.toString();
                // The test is a substring match, so "tel:" anywhere in the URL selects this
                // branch, and the URL is handed to the system instead of the WebView.
                if (url.contains("tel:")) {
                    TelephonyManager telephony = (TelephonyManager)
                            getSystemService(Context.TELEPHONY_SERVICE);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else
                    view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
              if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6440, new Class[]{WebView.class, String.class},  Void.TYPE).isSupported) {
                return;
              }
                super.onPageFinished(view, url);
            }

        });
    }

    @Override
    public void onDestroy() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6436, new Class[0], Void.TYPE).isSupported) {
        return;
      }
      if (webview != null) {
            // An empty page is loaded and the history cleared first, then the view is removed from
            // its parent so that destroy() runs on a detached WebView.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();

            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
        }
        // The base class is torn down last, after the WebView is already gone.
        super.onDestroy();
    }

    @Override
    public String getPageCode() {
        return "00120";
    }

    @Override
    public String getFullPathCode() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6437, new Class[0], String.class);
      if (result.isSupported) {
        return (String) result.result;
      }
      // With getPageCode returning "00120", the result is "/00/00037/00120".
      return "/00/00037/" + getPageCode();
    }

    @Override
    public int getLevel() {
        //pageLevel 页面级别。1为一级页面。2为二级页面。依次类推...
        return 2;
    }

}
