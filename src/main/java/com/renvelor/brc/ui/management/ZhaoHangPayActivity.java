/*
 * Hosts a payment page in a WebView, rendered from the HTML in the data extra when type is "1" and
 * otherwise fetched from the url extra. onCreate binds the views; then initData configures the
 * WebView and its client before LoadUrl starts loading with the indicator shown. The client
 * records success when a started page's URL contains the pay-ok marker, hides the indicator when a
 * page finishes, and hands URLs first to CMBKeyboardFunc. Both the return button and the
 * back-to-merchant link finish the screen, and they return RESULT_OK only after success.
 */
package com.renvelor.brc.ui.management;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 招行支付WebView
 */
public class ZhaoHangPayActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String type;
    private String data;
    private WebView zhaohang_webview;
    private View return_btn;
    private String url;
    /**
     * Set once and never cleared, so any page visited after the success page still leads to
     * RESULT_OK.
     */
    private boolean isSuccess;//支付成功标示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5802, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_hang_pay);
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5803, new Class[0], Void.TYPE).isSupported)
            return;
        return_btn = findViewById(R.id.return_btn);
        zhaohang_webview = (WebView) findViewById(R.id.zhaohang_webview);
        return_btn.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5806, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                // Without success no result is set, so the caller receives the default canceled
                // result.
                if (isSuccess) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    private void initData() {//初始化数据
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5804, new Class[0], Void.TYPE).isSupported)
            return;
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");//支付类型
        // data is read only for type "1"; for any other type the url extra must be present.
        if ("1".equals(type))
            data = getIntent().getStringExtra("data");
        //初始化WebSetting
        WebSettings setting = zhaohang_webview.getSettings();
        setting.setJavaScriptEnabled(true);//启用javascript
        setting.setSaveFormData(false);//不保存表单数据
        setting.setSavePassword(false);//不保存密码
        setting.setSupportZoom(false);//不支持缩放
        // The UTF-8 default encoding is set only in HTML-data mode, where the page text comes from
        // the extra.
        if ("1".equals(type))
            setting.setDefaultTextEncodingName("utf-8");

        zhaohang_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 5807, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported)
                    return;
                super.onPageStarted(view, url, favicon);
                // Checked on every page start, so passing through the success page on a redirect
                // also counts.
                if (url.contains("MB_EUserP_PayOK")) //支付成功标识
                    isSuccess = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5808, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The keyboard helper sees every URL first; when HandleUrlCall returns true it has
                // consumed the URL, and the WebView must not load it.
                CMBKeyboardFunc cmb=new CMBKeyboardFunc(ZhaoHangPayActivity.this);
                if (!cmb.HandleUrlCall(zhaohang_webview, url)) {
                    // The back-to-merchant link is intercepted and never loaded; other URLs get
                    // the default handling, which lets the WebView load them.
                    if (url.startsWith("http://backtohome")) {//点击返回商户网站
                        if (isSuccess) //判断支付成功
                            setResult(RESULT_OK);
                        finish();
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5809, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported)
                    return;
                super.onPageFinished(view, url);
                // Pairs with showLoading in LoadUrl and runs again for each page that finishes.
                hideLoading();
            }
        });
        LoadUrl();
    }

    private void LoadUrl() {//加载数据
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5805, new Class[0], Void.TYPE).isSupported)
            return;
        showLoading();
        // The HTML is loaded as-is, decoded as UTF-8, with no base URL.
        if ("1".equals(type))
            zhaohang_webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        else
            zhaohang_webview.loadUrl(url);
    }


}
