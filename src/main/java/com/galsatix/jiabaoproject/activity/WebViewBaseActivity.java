/*
 * Shows a web page in a WebView under a title chosen from intent extras. initSuccessView
 * configures the WebView. initData then reads the extras, settles the title, completes the URL,
 * and loads it with the header map. It also installs clients so every link opens in the same view
 * after the header map is emptied. Other code can read or replace the header map through
 * getHeaders and setHeaders; reflashHeader clears it before each load.
 */
package com.galsatix.jiabaoproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.base.BaseFragmentActivity;
import com.galsatix.jiabaoproject.utils.StringUtils;

import java.util.Map;

public class WebViewBaseActivity extends BaseFragmentActivity {
    String mTitle, mUrl, mainType;
    private WebView webview;
    private boolean isNotifiMsg, isMyInfo, mIsAdd;
    private String mUserMsgId;
    private ArrayMap<String, String> mHeaders;


    @Override
    protected View initSuccessView(Bundle savedInstanceState) {
        View view = View.inflate(this,R.layout.activity_webview_galsatix,null);
        mHeaders = new ArrayMap<>();
        webview = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        //设置js开关
        webSettings.setJavaScriptEnabled(false);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 关键点  设置wide viewport属性来支持 html 中的meta viewport 选项
        webSettings.setUseWideViewPort(true);

        // 页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Single-column layout reflows content to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        //禁用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only a first title; initData replaces it in every case, at least with the default title
        // when mainType is empty.
        setCustomTitle("用户使用协议");
        setMoreHide();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle = getIntent().getStringExtra("WEB_TITLE");
        mainType = getIntent().getStringExtra("mainType");
        isNotifiMsg = getIntent().getBooleanExtra("isNotifiMsg", false);
        isMyInfo = getIntent().getBooleanExtra("isMyInfo", false);
        mUserMsgId = getIntent().getStringExtra("userMsgID");
        mIsAdd = getIntent().getBooleanExtra("isAdd", false);
        // Titles are applied in sequence and the last call wins. First comes WEB_TITLE, then the
        // mainType mapping, then the flag checks. So with mainType "NOTIFY", a WEB_TITLE and flags
        // 0, the screen ends up titled "系统通知". An unrecognised mainType keeps whatever title was
        // set before.
        if (mTitle != null) {
            setCustomTitle(mTitle);
        }
        int FLAG = getIntent().getFlags();
        if (StringUtils.isEmpty(mainType)) {
            setCustomTitle("捷生活");
        } else {
            switch (mainType) {
                case "MANAGER_NOTIFY":
                    setCustomTitle("公告");
                    break;
                case "NOTIFY":
                    setCustomTitle("系统通知");
                    break;
                case "BUSINESS_NOTIFY":
                    setCustomTitle("享周边");
                    break;
                case "CONSUME_NOTIFY":
                    setCustomTitle("消费信息");
                    break;
            }
        }
        // Only flags equal to exactly 39 (with a non-null title) or 40 restore WEB_TITLE over the
        // mainType title.
        if (mTitle != null && FLAG == 39) {
            setCustomTitle(mTitle);
        }
        else if (FLAG == 40){
            setCustomTitle(mTitle);
        }
        mUrl = getIntent().getStringExtra("WEB_URL");
        if (!StringUtils.isEmpty(mUrl) && !mUrl.startsWith("http://") && !mUrl.startsWith("https://")) {
            mUrl = "http://" + mUrl;
        }
        if (isMyInfo || isNotifiMsg) {
            // Appends with "&", so the URL is expected to already carry a query string.
            mUrl = mUrl + "&hasTitle=true";
        }
        // A null URL closes the screen; an empty string is still passed to loadUrl.
        if (mUrl != null) {
            reflashHeader();
            webview.loadUrl(mUrl , mHeaders);
        } else {
            finish();
        }
        if (isNotifiMsg && !StringUtils.isEmpty(mUserMsgId)) {
        }

        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles longer than 10 characters are cut to the first 10 plus "...", so a
                // 14-character title shows 10 characters and the ellipsis. The title is shown only
                // when isAdd was passed as true.
                if (title.length() > 10) {
                    title = title.substring(0, 10) + "...";
                }
                if (!StringUtils.isEmpty(title) && mIsAdd) {
                    setCustomTitle(title);
                }
            }
        };
        webview.setWebChromeClient(mWebChromeClient);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                reflashHeader();
                view.loadUrl(url , mHeaders);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Returns the live map, so changes made by a caller show up in the next load.
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(ArrayMap<String, String> headers) {
        this.mHeaders = headers;
    }

    /**
     * Empties the map in place, so the same map passed to loadUrl carries no entries.
     */
    private void reflashHeader() {
        mHeaders.clear();
    }

}
