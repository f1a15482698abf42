/*
 * Shows the tracking details of one parcel passed in the launching Intent under the key "package".
 * onCreate inflates the layout and injects the annotated view fields. It then runs initView, which
 * wires the back and retry buttons and configures the web view, and after that initData, which
 * fills the text and icon views and loads the tracking page. The inner EmptyViewClient shares the
 * activity's error_page view: it hides it when a page starts and shows it when loading fails, and
 * the retry button reloads the page. onDestroy destroys the web view and drops its reference.
 */
package com.renvelor.brc.ui.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.ReceivePackage;
import com.renvelor.brc.bean.SendPackage;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;

public class LogisticsActivity extends BaseActivity {
    /**
     * When PatchProxy reports isSupported for a method, a patch has handled the call and the
     * original body returns at once; every method here begins with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(R.id.webView)
    private ProgressWebView webView;
    @ViewInject(R.id.return_back)
    private View return_back;
    @ViewInject(R.id.error_page)
    private View error_page;
    @ViewInject(R.id.tv_retry_my_web)
    private View tv_retry_my_web;
    @ViewInject(R.id.tv_co_info)
    private TextView tv_co_info;
    @ViewInject(R.id.iv_co_icon)
    private ImageView iv_co_icon;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_receiver_info)
    private TextView tv_receiver_info;

    /**
     * Typed as Object because the extra may be a SendPackage or a ReceivePackage; initData picks
     * its branch with instanceof.
     */
    private Object mPackage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5954, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        // Injection needs the layout set on the line before, and initView must run before initData
        // so the web view is configured before initData calls loadUrl.
        ViewUtils.inject(this);
        initView();
        initData();
    }
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5958, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        tv_retry_my_web.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5959, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reload fires onPageStarted in EmptyViewClient, which hides the error page
                // again.
                webView.reload();
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollContainer(true);
        WebSettings mWebSettings = webView.getSettings();
        // JavaScript is enabled for the tracking page, while password and form-data saving are
        // disabled, so input typed into the page is not stored.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSavePassword(false);
        mWebSettings.setSaveFormData(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new EmptyViewClient(webView));
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the extra is missing this is null, every view keeps its layout content, and nothing
        // is loaded.
        mPackage = getIntent().getSerializableExtra("package");
        if (mPackage != null) {
            // The empty defaults matter for the ReceivePackage branch, which sets none of them, so
            // the views below show only their labels and separators.
            String name = "";
            String code = "";
            String icon = "";
            String address = "";
            String time = "";
            String gotName = "";
            String gotMobile = "";
            if (mPackage instanceof SendPackage) {
                SendPackage sendPackage = (SendPackage) mPackage;
                name = sendPackage.getShipperName();
                code = sendPackage.getLogisticCode();
                icon = sendPackage.getShipperImages();
                // The four address parts are joined with no separator, and a null part appears as
                // the text null because of string concatenation.
                address = sendPackage.getReceiverProvince() + sendPackage.getReceiverCity() + sendPackage.getReceiverExpArea() +
                        sendPackage.getReceiverAddress();
                time = sendPackage.getSend_time();
                gotName = sendPackage.getReceiverName();
                gotMobile = sendPackage.getReceiverMobile();
                // Only a SendPackage loads the tracking page, keyed by its order code.
                webView.loadUrl("http://parcel.example/index/Express/view?orderCode=" + sendPackage.getOrderCode());
            } else if (mPackage instanceof ReceivePackage) {
                // Received packages have no details to show
            }
            tv_co_info.setText(name + ": " + code);
            tv_receiver_info.setText(gotName + " " + gotMobile);
            tv_address.setText("收件人地址：" + address);
            tv_time.setText("寄件时间: " + time);
            // The icon value is appended directly to a fixed host, so it must be a path that
            // follows that host.
            PhotoLoadUtil.loadRoundImageView("http://parcel.example" + icon, iv_co_icon, R.drawable.ic_launcher, 20);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.destroy();
        // After this line webView is null, so no code may touch it once onDestroy has run.
        webView = null;
        super.onDestroy();
    }

    /**
     * Inner class, so it can reach error_page; the other WebViewClient behaviour comes from
     * BaseWebClient through the super calls.
     */
    public class EmptyViewClient extends BaseWebClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyViewClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Unlike the void methods, a patch here supplies the boolean return value through
            // proxyResult.result.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5960, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // Every navigation is loaded into this same web view instead of being handed to
            // another app.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 5961, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            // Clears any error page left from an earlier failure, for example when the retry
            // button triggers a reload.
            error_page.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errCode, String description, String
                failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, errCode, description, failingUrl}, this, changeQuickRedirect, false, 5962, new Class[]{WebView.class,
                    Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(view, errCode, description, failingUrl);
            // The error page stays visible until the next onPageStarted.
            error_page.setVisibility(View.VISIBLE);
        }
    }
}
