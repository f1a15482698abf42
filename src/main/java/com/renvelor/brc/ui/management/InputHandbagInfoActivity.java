/*
 * Shows a remote page in a ProgressWebView and bridges it to native screens. The header back
 * button and the hardware back key both step back through the web history first, and only close
 * the activity when there is no history left. The inner DetailWebClient hides the error page each
 * time a load starts and shows it when a load reports an error, so the retry text, which reloads
 * the page, is only reachable after a failure. Links that contain "nativePay" do not load in the
 * web view: they open InputHandbagActivity when AppUtils.checkLogin passes.
 */
package com.renvelor.brc.ui.management;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.sdk.WebView;

public class InputHandbagInfoActivity extends BaseActivity {
    private final static String URL_HANDBAG = "http://cloud.example/html/app/h5/lbrz";
    @ViewInject(R.id.pwv_input_handbag)
    private ProgressWebView pwv_input_handbag;
    @ViewInject(R.id.return_btn)
    private View return_btn;
    @ViewInject(R.id.tv_retry_my_web)
    private TextView tv_retry_my_web;
    @ViewInject(R.id.error_page)
    private View error_page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_handbag_info_activity);
        // Injection must follow setContentView so the @ViewInject fields resolve against the
        // inflated layout; initViews dereferences all four of them.
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Web history takes priority over closing, matching onKeyDown, so both back paths
                // behave the same.
                if (pwv_input_handbag.canGoBack()) {
                    pwv_input_handbag.goBack();
                } else {
                    finish();
                }
            }
        });
        tv_retry_my_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading fires onPageStarted, which hides the error page again before the new
                // attempt.
                pwv_input_handbag.reload();
            }
        });

        //启动缓存
        pwv_input_handbag.getSettings().setDomStorageEnabled(true);
        //启动地理定位
        pwv_input_handbag.getSettings().setGeolocationEnabled(true);
        //开启getFocus
        pwv_input_handbag.requestFocus();
        //设置定位的数据库路径
        pwv_input_handbag.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        pwv_input_handbag.loadUrl(URL_HANDBAG);
        // The chrome client gets the same ProgressWebView instance, presumably so it can drive the
        // progress display; the client behaviour lives in BaseWebChromeClient.
        pwv_input_handbag.setWebChromeClient(new BaseWebChromeClient(pwv_input_handbag));
        pwv_input_handbag.setWebViewClient(new DetailWebClient(pwv_input_handbag));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with available history is consumed here; every other key, and back on
        // the first page, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && pwv_input_handbag.canGoBack()) {
            pwv_input_handbag.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class DetailWebClient extends BaseWebClient {
        public DetailWebClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Example: a link whose URL contains "nativePay" returns true, so the web view stays
            // on the current page, and InputHandbagActivity opens only if the login check
            // succeeds.
            if (url.contains("nativePay")) {
                boolean isLogin = AppUtils.checkLogin(InputHandbagInfoActivity.this);
                if (isLogin) {
                    skip(InputHandbagActivity.class);
                }
                return true;
            } else {
                // Other URLs are loaded explicitly into the same view instead of leaving the web
                // view to an external handler.
                view.loadUrl(url);
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Each new load clears a previous failure, so a successful retry leaves no stale error
            // page visible.
            error_page.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // The error page overlays the web content until the next onPageStarted.
            error_page.setVisibility(View.VISIBLE);
        }
    }
}
