/*
 * Shows one house, parking, shop or customer listing as a web page inside a ProgressWebView, with
 * a native title, broker line and call button around it. initView reads the listing from the
 * intent extra "id", which may be a HouseBean or a HouseRentSellIn. From it, initView derives the
 * title, page path, broker name and the isRob flag, then loads the page. The inner EmptyViewClient
 * toggles the error page during loading and shows llAction only when a page finishes without error
 * and isRob was 1. call() and tel: links both hand the phone number to the system.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.HouseRentSellIn;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;

public class HouseDetailActivity extends BaseActivity2 {
    private static final String URL = "https://house.agency.example/";
    @BindView(R.id.tv_retry_my_web)
    TextView tvRetryMyWeb;
    @BindView(R.id.error_page)
    View errorPage;
    @BindView(R.id.ll_action)
    View llAction;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.tv_broker)
    TextView tvBroker;
    @BindView(R.id.btn_call)
    Button btnCall;
    public static ChangeQuickRedirect changeQuickRedirect;
    private HouseRentSellIn mHouseRentSellIn;
    /**
     * True when the listing's isRob is 1. Read in onPageFinished to decide whether llAction is
     * shown.
     */
    private boolean mIsRob;
    /**
     * Starts from the intent's house_rent_sall_type extra (default 1) and is replaced by the
     * bean's category when a bean is present.
     */
    private int mHouseType;
    private HouseBean mHouseBean;

    @Override
    public void initView() {
        // A patch that claims initView replaces all of the setup below, including the page load.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializableExtra = intent.getSerializableExtra("id");
            mHouseType = intent.getIntExtra("house_rent_sall_type", 1);
            // Any other Serializable type is ignored, which leaves both beans null and the
            // defaults below in effect.
            if (serializableExtra != null) {
                if (serializableExtra instanceof HouseBean) {
                    mHouseBean = (HouseBean) serializableExtra;
                    mIsRob = mHouseBean.isRob == 1;
                    mHouseType = mHouseBean.category;
                } else if (serializableExtra instanceof HouseRentSellIn) {
                    mHouseRentSellIn = (HouseRentSellIn) serializableExtra;
                    mIsRob = mHouseRentSellIn.isRob == 1;
                    mHouseType = mHouseRentSellIn.category;
                }
            }
        }
        // Defaults used when no bean arrived: id 0 and the bare #/ path, giving a URL of the form
        // .../#/0?userId=...&from=1.
        int cId = 0;
        String brokerName = "";
        String url = "https://house.agency.example/#/";
        if (mHouseBean != null) {
            cId = mHouseBean.id;
            brokerName = mHouseBean.agentName;
            // Categories 1 to 3 share the house detail page, and any other value keeps the default
            // title and the #/ path. Example: category 4 with id 12 gives
            // .../#/parking/12?userId=<contactId>&from=1 and the title 车位详情.
            switch (mHouseType) {
                case 1:
                case 2:
                case 3:
                    tvTitle.setText(getResources().getString(R.string.string_house_detail));
                    url = "https://house.agency.example/#/resource/";
                    break;
                case 4:
                    tvTitle.setText("车位详情");
                    url = "https://house.agency.example/#/parking/";
                    break;
                case 5:
                    tvTitle.setText("商铺详情");
                    url = "https://house.agency.example/#/shop/";
                    break;
            }
        } else if (mHouseRentSellIn != null) {
            // Customer listings always use the customer path, and the title is left as the layout
            // sets it.
            cId = mHouseRentSellIn.id;
            brokerName = mHouseRentSellIn.agentName;
            url = "https://house.agency.example/#/customer/";
        }

        // The label reads "My broker:" followed by the name. A null agentName is concatenated as
        // the text "null".
        tvBroker.setText("我的经纪人：" + brokerName);

        // contactId is read from SpUtil's stored values, and from=1 is appended unchanged for
        // every listing.
        url = url + cId + "?userId=" + new SpUtil(this).getStringValue("contactId") + "&from=1";
        //重试
        tvRetryMyWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, HouseDetailActivity.this, changeQuickRedirect, false, 1684, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reload repeats the last request, and onPageStarted then hides the error page
                // again.
                webView.reload();
            }
        });
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollContainer(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Password and form-data saving are turned off, so entries typed into the page are not
        // stored by the WebView.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);
        // EmptyViewClient drives errorPage and llAction for every load, including retries from the
        // retry button.
        webView.setWebViewClient(new EmptyViewClient(webView));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_detail;
    }

    /**
     * Replaces every cookie in the shared CookieManager with a single token cookie for url, so
     * cookies for other sites are removed as well. The token value comes from
     * InitUtil.getTokenString.
     */
    private void syncCookie(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1680, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        StringBuffer sb = new StringBuffer();
        sb.append("token=");
        sb.append(InitUtil.getTokenString(this));
        cookieManager.setCookie(url, sb.toString());
        // From Lollipop on, flush persists the cookies directly. Older versions need
        // CookieSyncManager created before its sync call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.btn_call)
    public void call() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the phone of whichever bean was loaded. With neither bean, the dialer opens with an
        // empty tel: number.
        String mNumber = "";
        if (mHouseBean != null) {
            mNumber = mHouseBean.agentPhone;
        } else if (mHouseRentSellIn != null) {
            mNumber = mHouseRentSellIn.agentPhone;
        }
        // ACTION_DIAL only fills in the number and lets the user place the call, so no call
        // permission is needed.
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mNumber));
        startActivity(phoneIntent);
    }

    /**
     * Maps the web view's load events onto the native error page and action bar. It reads the
     * outer activity's views and flags, which is why it is an inner, non-static class.
     */
    public class EmptyViewClient extends BaseWebClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyViewClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 1685, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // tel: links are handed to the system via ACTION_VIEW, and returning true stops the
            // WebView from loading them. Every other URL returns false, so the WebView loads it
            // itself.
            if (s.startsWith("tel:")) {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                HouseDetailActivity.this.startActivity(intent);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{webView, s, bitmap}, this, changeQuickRedirect, false, 1686, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(webView, s, bitmap);
            // Each new load starts by hiding the error page, so a page that loads after a failed
            // one clears the error state.
            errorPage.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String description) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(i), s, description}, this, changeQuickRedirect, false, 1687, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(webView, i, s, description);
            // Shown on failure. onPageFinished then sees it visible and hides llAction.
            errorPage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            if (PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 1688, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(webView, s);
            // Example: a successful load of a listing with isRob 1 shows llAction. The same
            // listing after an error, or any listing with isRob 0, hides it.
            if (errorPage.getVisibility() == View.GONE && mIsRob) {
                llAction.setVisibility(View.VISIBLE);
            } else {
                llAction.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1682, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back first walks the WebView's page history. Only when there is no earlier page does the
        // key reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The WebView is destroyed before the activity's own teardown, so it stops loading while
        // the activity is still alive.
        webView.destroy();
        super.onDestroy();
    }
}
