/*
 * Order-status screen on the shop web view, with its own layout and a dark status bar. Its page
 * code comes from the launching intent. The order button checks login, then asks the API for a
 * login token and opens an external orders gateway with it. The more-orders button opens the
 * mall's order list in MyShopMallWebView with the title hidden. JavaScript requests to toggle the
 * title bar are ignored here.
 */
package com.renvelor.brc.module.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.commonlib.utils.StatusBarUtil;
import com.renvelor.brc.ui.me.MyShopMallWebView;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态
 */
public class ShopStatusWebViewActivity extends ShopWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page code comes from the "page_code" extra, so getPageCode returns null when the
        // launcher omits it.
        mPageCode = getIntent().getStringExtra("page_code");
        mFullPathCode = "/00/00000/" + mPageCode;
        mPageLevel = 2;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Runs after the layout is in place so the dark status bar mode applies to this screen's
        // content.
        super.setContentView(layoutResID);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Replaces the listener set in super.initViews, so going back here only finishes and never
        // launches the main tab.
        findViewById(R.id.return_btn).setOnClickListener(view -> finish());
        findViewById(R.id.rb_order).setOnClickListener(view -> {
            // The token request is made only when checkLogin reports a logged-in user.
            if(AppUtils.checkLogin(activity)) {
                getNgLogin();
            }
        });
        findViewById(R.id.btn_more_order).setOnClickListener(view -> {
            Intent intent = new Intent(activity, MyShopMallWebView.class);
            // The target page is told to hide its title bar.
            intent.putExtra("isShowTitle", false);
            intent.putExtra("url", "http://mall.shop.example/m/my-orders.html");
            startActivity(intent);
        });
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.color_2bb2c1);
    }

    @Override
    public String getPageCode() {
        return mPageCode;
    }

    @Override
    public String getFullPathCode() {
        return "/00/00037/" + getPageCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_status;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public void setTitleBarVisible(boolean visible) {

    }

    private void getNgLogin() {
        // Every callback path calls hideLoading, so the spinner is cleared on success, on an early
        // return and on error.
        showLoading();
        ApiClient.getInstance().getNgLogin(activity, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean success, JSONObject json, Request caller, Response returned) {
                hideLoading();
                // A non-200 status or an unparsable body ends the request silently, with no page
                // opened.
                if(returned.code() != 200 || json == null) {
                    return;
                }

                try {
                    // An "r" value of "0" marks success, and the token is then read from
                    // data.login_token; getString throws when "r" or "data" is missing, which the
                    // catch below absorbs.
                    if("0".equals(json.getString("r"))) {
                        String loginToken = json.getJSONObject("data").optString("login_token");
                        if(!TextUtils.isEmpty(loginToken)) {
                            // The gateway URL carries a success redirect, a failure redirect, the
                            // fresh login token and force=true.
                            String url = "https://openapi.neigou.com/ChannelInterop/v1/Standard/Web/gateway?"
                                    + "surl=http://www.neigou.com/m/member-new_orders-all.html"
                                    + "&furl=http://thirdparty.com/index.php?err=NG_ERRCODE"
                                    + "&login_token=" + loginToken + "&force=true";

                            AppUtils.openUrl(activity, "", url, "999", 1);
                        }
                    }else {
                        if("1".equals(json.getString("r"))) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onJsonError(boolean success, Call caller, Response returned, Exception ex) {
                hideLoading();
            }
        });
    }

}
