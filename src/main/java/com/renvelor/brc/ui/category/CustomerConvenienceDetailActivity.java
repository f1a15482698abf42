/*
 * Shows one detail page, received in the "url" intent extra, in a web view using the same layout
 * as the list screen. Both the on-screen back button and the hardware back key step back through
 * the web history first, and leave the screen only when there is none. tel: links are not loaded;
 * a confirmation dialog is built instead, and its confirm button hands the number to the phone
 * app.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.sdk.WebView;

public class CustomerConvenienceDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.return_btn)
    private View return_btn;
    @ViewInject(R.id.tv_retry_my_web)
    private TextView tv_retry_my_web;
    @ViewInject(R.id.error_page)
    private View error_page;
    @ViewInject(R.id.webView)
    private ProgressWebView webView;

    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenience);
        ViewUtils.inject(this);

        return_btn.setOnClickListener(this);
        tv_retry_my_web.setOnClickListener(this);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        url = getIntent().getStringExtra("url");
        // Both clients are installed before the first loadUrl, so the first page also gets
        // progress updates and the error overlay.
        webView.setWebViewClient(new CustomerWebClient(webView));
        webView.setWebChromeClient(new BaseWebChromeClient(webView));
        webView.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                // Steps back through pages opened inside this web view before closing the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_retry_my_web:
                webView.reload();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key after a history step. Without web history, the
        // default handling runs and the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class CustomerWebClient extends BaseWebClient {

        public CustomerWebClient(ProgressWebView view) {
            super(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A tel: link would fail to load as a web page, so it is intercepted. Returning true
            // stops the web view from trying to load it.
            if (url.startsWith("tel:")) {
                new CommonDialog.noIconBuilder(CustomerConvenienceDetailActivity.this).setMessage("您要拨打此号码吗？")
                        .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                // The left button only closes the dialog.
                                dialog.dismiss();
                            }
                        }).setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {


                            @Override
                            public void onClick(CommonDialog commonDialog) {
                                commonDialog.dismiss();
                                // ACTION_VIEW on a tel: URI opens the dialer with the number
                                // filled in, without placing the call.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        }).create();
                return true;
            }
            // Other links are loaded in this same web view, so they add to the history that back
            // navigation walks.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Hides the error overlay at the start of every load, including retries.
            error_page.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows the error overlay; its retry label reloads the page.
            error_page.setVisibility(View.VISIBLE);
        }

    }
}
