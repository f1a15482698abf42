/*
 * Shows one web page in an in-app WebView. initView reads the type, id, title and phone from the
 * intent, builds the page URL with the saved contactId and loads it. tel: links in the page open
 * the dialler, and load errors show the error view until the next load starts. Back first steps
 * through the page history. Share sends the title and the same URL through Umeng.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.renvelor.brc.widget.UMengShare;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * A page of the house rent/sell section by its "id": a policy (house_webView_type 1), a
 * recommendation with a phone to call (2), an activity (3) or a banner ad (4). It can be shared.
 */
public class HouseWebViewActivity extends BaseActivity2 {
    /**
     * Indexed by house_webView_type. Entry 0 is the fallback for any out-of-range type and adds no
     * path segment.
     */
    private static final String[] PATHS = {"", "policy/", "recommend/", "activity/", "ad/"};
    @BindView(R.id.tv_retry_my_web)
    TextView tvRetryMyWeb;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_call)
    ImageView btnCall;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.action_btn)
    RelativeLayout actionBtn;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_broker)
    TextView tvBroker;
    @BindView(R.id.error_page)
    View errorPage;
    @BindView(R.id.ll_action)
    View llAction;
    private String mPhone;
    private String mUrl;
    private UMSocialService mController;

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Defaults to 1, the policy path, when no type is passed.
        int type = intent.getIntExtra("house_webView_type", 1);
        mPhone = intent.getStringExtra("phone_num");
        tvTitle.setText(intent.getStringExtra("title"));
        tvAction.setText(R.string.house_share);
        // Without a phone number, the phone row is hidden and the broker text is left empty.
        llAction.setVisibility(TextUtils.isEmpty(mPhone) ? View.GONE : View.VISIBLE);
        tvBroker.setText(TextUtils.isEmpty(mPhone) ? "" : mPhone);
        // For example, type 2, id "88" and contactId "5" give the fragment
        // "recommend/88?userId=5&from=1", while type 7 would give "88?userId=5&from=1". A missing
        // id becomes the text "null".
        mUrl = "https://house.agency.example/#/" + PATHS[type >= 1 && type <= 4 ? type : 0] + intent.getStringExtra("id")
                + "?userId=" + new SpUtil(this).getStringValue("contactId") + "&from=1";
        tvRetryMyWeb.setOnClickListener(v -> webView.reload());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BaseWebClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialler instead of loading; returning false lets the WebView
                // load every other link itself.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load hides the error view, so a retry clears it as soon as the page
                // starts loading.
                errorPage.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                errorPage.setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl(mUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_webview;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /** Dials the recommendation's phone number. */
    @OnClick(R.id.btn_call)
    public void onViewClicked() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone)));
    }

    @OnClick(R.id.action_btn)
    public void sharedClicked() {
        // The share service is created and set up on the first tap, then reused.
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
            UMengShare.initShare(mController);
        }
        // The title is used as both title and text; the shared URL is the page URL, including the
        // userId query.
        News news = new News();
        news.setTitle(tvTitle.getText().toString());
        news.setText(tvTitle.getText().toString());
        news.setUrl(mUrl);
        UMengShare.showShare(mController, news, this);
        mController.openShare(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the screen only when there is no earlier
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class tears the activity down.
        webView.destroy();
        super.onDestroy();
    }
}
