/*
 * Screen with two shop entries. Clicking rl_jiabao_shop opens MyShopMallWebView with a fixed page
 * URL in the "url" extra. Clicking rl_neigou_shop, when AppUtils.checkLogin passes, requests a
 * login token through ApiClient.getNgLogin and, on success, opens a gateway page that carries the
 * token. The request shows a loading indicator, and both the success and the error callback hide
 * it. createPresenter returns null, so the screen has no presenter.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopMallActivity extends BaseActivity2 {
    /**
     * When PatchProxy reports isSupported, a patch has handled the call and the original body
     * returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.rl_jiabao_shop)
    RelativeLayout rlJiabaoShop;
    @BindView(R.id.rl_neigou_shop)
    RelativeLayout rlNeigouShop;

    String mProjectId = "";
    String mProjectName = "";
    private SpUtil spUtil;

    @Override
    public int getCurrentTitle() {
        return R.string.title_my_shopmall;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myshopmall;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // activity is the context inherited from BaseActivity2, also used for the request and for
        // the Intents below.
        spUtil = new SpUtil(activity);
    }


    @Override
    public IPresenter createPresenter() {
        return null;
    }

    private void getNgLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both callbacks call hideLoading, so the indicator is removed whether the request
        // succeeds or fails.
        showLoading();
        ApiClient.getInstance().getNgLogin(activity, new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onJsonResponse(boolean success, JSONObject data, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data, request, response}, this, changeQuickRedirect, false, 6092, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                MyShopMallActivity.this.hideLoading();
                // Only an HTTP 200 with a parsed body goes further; any other response just hides
                // the indicator.
                int code = response.code();
                if (code == 200 && data != null) {
                    try {
                        BrcLog.e("baseActivity", "登陆Token");
                        // Only r equal to the string "0" leads on to the token. getString and
                        // getJSONObject throw JSONException when their key is missing, which the
                        // catch below turns into a printed stack trace.
                        if ("0".equals(data.getString("r"))) {
                            JSONObject jsonObject = data.getJSONObject("data");
                            // optString returns an empty string for a missing login_token, so the
                            // isEmpty check skips opening the page in that case.
                            String loginToken = jsonObject.optString("login_token");
                            if (!TextUtils.isEmpty(loginToken)) {
                                // The token is appended as a query parameter to a fixed gateway
                                // address, which AppUtils.openUrl opens from this activity.
                                AppUtils.openUrl(MyShopMallActivity.this.activity, "", "https://openapi.neigou.com/ChannelInterop/v1/Standard/Web/gateway?surl=http://www.neigou.com/m/member-new_orders-all.html&furl=http://thirdparty.com/index.php?err=NG_ERRCODE&login_token=" + loginToken + "&force=true", "999", 1);
                            }
                        } else if ("1".equals(data.getString("r"))) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onJsonError(boolean success, Call call, Response response, Exception e) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 6093, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                MyShopMallActivity.this.hideLoading();
            }
        });
    }

    @OnClick({R.id.rl_jiabao_shop, R.id.rl_neigou_shop})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6091, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_jiabao_shop:
                Intent intent = new Intent(activity, MyShopMallWebView.class);
                intent.putExtra("url", "http://shop.example/m/my-mall.html");
                startActivity(intent);
                break;
            case R.id.rl_neigou_shop:
                // getNgLogin runs only for a logged-in user; when the check fails, this handler
                // does nothing more.
                if (AppUtils.checkLogin(activity)) {
                    getNgLogin();
                }
                break;
        }
    }
}
