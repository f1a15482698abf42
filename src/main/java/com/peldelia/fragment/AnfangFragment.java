/*
 * Shows a web page with a button that opens GatewayActivity for logged-in users, and swaps the
 * button for an error view when loading fails or there is no network. initContentView injects the
 * annotated views, wires both click handlers, configures and loads the WebView, then picks the
 * button image from Global.g_new_year. The inner EmptyViewClient uses the fragment's error_page
 * and ivAnfang fields. It gives them opposite visibilities as each load starts or fails, so a
 * retry that starts loading brings the button back.
 */
package com.peldelia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.Global;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.boundhouse.fragment.EventBaseFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.peldelia.activity.GatewayActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class AnfangFragment extends EventBaseFragment implements View.OnClickListener {

    @ViewInject(R.id.webView)
    private ProgressWebView webView;
    @ViewInject(R.id.error_page)
    private View error_page;
    @ViewInject(R.id.iv_anfang)
    private ImageView ivAnfang;
    @ViewInject(R.id.tv_retry_my_web)
    private View tvRetryMyWeb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageCode = "00035";
    }

    @Override
    public boolean isLifeTime() {
        // Returns true only while the host's current page index is 1; mActivity must be a
        // MainTabActivity or the cast throws.
        if(((MainTabActivity)mActivity).getCurrentPage() == 1){
            return true;
        }
        return false;
    }

    @Override
    public void initContentView(View contentView) {
        ViewUtils.inject(this,contentView);
        ivAnfang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless checkLogin passes. The stored loginPhone value is sent
                // under the extra key loginName, alongside the stored token.
                if(AppUtils.checkLogin(getActivity())){
                    SpUtil spUtil = new SpUtil(mActivity);
                    String loginPhone = spUtil.getStringValue("loginPhone");
                    String token = spUtil.getStringValue("token");
                    Intent intent = new Intent(getActivity(), GatewayActivity.class);
                    intent.putExtra("loginName",loginPhone);
                    intent.putExtra("token",token);
                    startActivity(intent);
                }
            }
        });
        tvRetryMyWeb.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Reloading fires onPageStarted in EmptyViewClient, which hides the error view
                // again.
                webView.reload();
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollContainer(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new EmptyViewClient(webView));

        // Loading starts before the network check. With no connection, the error view is shown
        // here and stays until a later load starts.
        webView.loadUrl("http://smarthome.example/smart_home_web/smart_home.html");
        if(!AppUtils.checkNet(getActivity())){
            error_page.setVisibility(View.VISIBLE);
            ivAnfang.setVisibility(View.GONE);
        }
        // Runs after the network check and changes only the button's image, not its visibility.
        updateNewYearSkin(Global.g_new_year);
    }

    private void updateNewYearSkin(boolean isNewYear) {
        if (isNewYear) {
            ivAnfang.setImageResource(R.drawable.bg_btn_anfang_selector2);
        } else {
            ivAnfang.setImageResource(R.drawable.bg_btn_anfang_selector);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_anfang;
    }

    @Override
    public void onClick(View v) {

    }
    public class EmptyViewClient extends BaseWebClient {
        public EmptyViewClient(ProgressWebView webView) {
            super(webView);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // Loads the requested URL into this same view and returns false, so followed links
            // open inside this WebView.
            webview.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Every new load clears a previous error and restores the button.
            error_page.setVisibility(View.GONE);
            ivAnfang.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // On a load error the button is hidden, so only the retry page is offered.
            error_page.setVisibility(View.VISIBLE);
            ivAnfang.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    }


}
