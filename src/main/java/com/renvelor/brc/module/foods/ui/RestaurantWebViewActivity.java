/*
 * Shows a restaurant's web page in the inherited web view and adds a native bar for rating,
 * favouriting, sharing and dialling the shop. The Restaurant comes from the intent extra "data",
 * and every request and callback uses its shop code. initViews wires the buttons, then fetches the
 * user's current rating and favourite flags and reports the visit. mIsScored and mIsFavourite are
 * set by that fetch and by successful rating or favourite calls; they drive both the button labels
 * and which request a tap sends. A JavaScript bridge lets the page open the coupon screen.
 */
package com.renvelor.brc.module.foods.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.module.foods.data.Restaurant;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.lzy.okhttputils.OkHttpUtils;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socom.Log;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RestaurantWebViewActivity extends FoodsWebViewActivity {
    private Restaurant mRestaurant;
    private TextView mScore, mFavorite, mShare, mTel;
    /**
     * Both start false, so until queryData succeeds the buttons behave as if the user has neither
     * rated nor favourited the shop.
     */
    private boolean mIsFavourite, mIsScored;
    private ScoreDialog mScoreDialog;
    private LinearLayout mAction;

    @Override
    public String getUrl() {
        // Also sets the field, so the shop is available whether getUrl or initViews runs first;
        // the URL is the shop route with the shop code appended.
        mRestaurant = (Restaurant) getIntent().getSerializableExtra("data");
        return "https://m.foodmall.example/home/food/#/shop/" + mRestaurant.getShopCode();
    }

    @Override
    public void initViews() {
        super.initViews();
        mAction = findViewById(R.id.ll_action);
        mScore = findViewById(R.id.tv_score);
        mShare = findViewById(R.id.tv_share);
        mFavorite = findViewById(R.id.tv_favorite);
        mTel = findViewById(R.id.tv_tel);
        // INVISIBLE hides the close button but keeps its layout space.
        findViewById(R.id.close).setVisibility(View.INVISIBLE);
        // Rating and favouriting run only when AppUtils.checkLogin returns true; sharing and
        // dialling need no login.
        mScore.setOnClickListener(v -> {
            if (AppUtils.checkLogin(this))
                score();
        });
        mShare.setOnClickListener(v -> share());
        mFavorite.setOnClickListener(v -> {
            if (AppUtils.checkLogin(this))
                favourite();
        });
        mTel.setOnClickListener(v -> callPhone());
        mRestaurant = (Restaurant) getIntent().getSerializableExtra("data");
        // Both requests are started without waiting on each other, and neither depends on the
        // other's result.
        queryData();
        submitEvent();
    }

    @Override
    public int getLevel() {
        return 2;
    }

    private void queryData() {
        // Asks the server whether the current user has already rated or favourited this shop; like
        // every request here it is tagged with the activity.
        OkHttpUtils.get("https://m.foodmall.example/integration/foods/frontend/api/v1/favorite/unchecked/sfg/" + mRestaurant.getShopCode())
                .tag(activity)
                .execute(new OkHttpJsonCallback() {
                    // Errors are ignored, so the flags stay false and the labels keep their layout
                    // text.
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response rawResponse) {
                        try {
                            // Only the stateCode "jb_000000" is treated as success; any other code
                            // leaves flags and labels unchanged. A missing "data" object makes
                            // getJSONObject throw, which the catch below swallows, while a missing
                            // key inside it reads as false through optBoolean.
                            if (response.optString("stateCode").equals("jb_000000")) {
                                mIsScored = response.getJSONObject("data").optBoolean("grade");
                                mIsFavourite = response.getJSONObject("data").optBoolean("favorite");
                                mFavorite.setText(mIsFavourite ? "取消收藏" : "我要收藏");
                                mScore.setText(mIsScored ? "已评分" : "店铺评分");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void score() {
        // Once rated, the dialog is never opened again; the user only gets a toast.
        if (mIsScored) {
            toast("你已经评过了");
            return;
        }
        // The dialog is created once and reused, so a second opening starts from the star chosen
        // last time.
        if (mScoreDialog == null) {
            mScoreDialog = new ScoreDialog(this).setStarAssureListener(this::scoreIt);
        }
        mScoreDialog.show();
    }

    /**
     * Receives the confirmed star count from ScoreDialog and posts it with the shop code as
     * shopId; both callbacks hide the loading indicator shown here.
     */
    private void scoreIt(int star) {
        showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("grade", star);
            jsonObject.putOpt("shopId", mRestaurant.getShopCode());
            OkHttpUtils.post("https://m.foodmall.example/integration/foods/frontend/api/v1/grade/detail")
                    .tag(activity)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            hideLoading();
                            toast("评分失败");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response rawResponse) {
                            hideLoading();
                            try {
                                // On success the flag is set so later taps stop at the toast in
                                // score(); otherwise the server's description text is shown.
                                if (response.optString("stateCode").equals("jb_000000")) {
                                    toast("评分成功");
                                    mScore.setText("已评分");
                                    mIsScored = true;
                                } else {
                                    toast(response.optString("description"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void favourite() {
        // Chooses the request from the last known state, so a tap before queryData answers always
        // tries to add the favourite.
        if (mIsFavourite) {
            unFavouriteIt();
        } else {
            favouriteIt();
        }
    }

    private void unFavouriteIt() {
        showLoading();
        // Removal goes through ApiClient while adding posts directly; in both cases mIsFavourite
        // and the label change only on a success code.
        ApiClient.getInstance().unFavouriteRestaurant(this, mRestaurant.getShopCode(), new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                hideLoading();
                toast("取消收藏失败");
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response rawResponse) {
                hideLoading();
                try {
                    if (response.optString("stateCode").equals("jb_000000")) {
                        toast("已取消");
                        mFavorite.setText("我要收藏");
                        mIsFavourite = false;
                    } else {
                        toast(response.optString("description"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void favouriteIt() {
        showLoading();
        OkHttpUtils.post("https://m.foodmall.example/integration/foods/frontend/api/v1/favorite/shop/" + mRestaurant.getShopCode())
                .tag(activity)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        hideLoading();
                        toast("收藏失败");
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response rawResponse) {
                        hideLoading();
                        try {
                            // A failure code keeps mIsFavourite false, so the next tap retries the
                            // add.
                            if (response.optString("stateCode").equals("jb_000000")) {
                                toast("已收藏");
                                mFavorite.setText("取消收藏");
                                mIsFavourite = true;
                            } else {
                                toast(response.optString("description"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Reports the shop visit to the server.
    private void submitEvent() {
        SpUtil spUtil = new SpUtil(this);
        // appType is fixed at "00"; the project, phone and name values are read from SpUtil under
        // the keys shown and appended as stored.
        String params = "appType=00" +
                "&projectId=" + spUtil.getStringValue("projectId") +
                "&projectName=" + spUtil.getStringValue("projectName") +
                "&shopId=" + mRestaurant.getShopCode() +
                "&userMobile=" + spUtil.getStringValue("loginPhone") +
                "&userName=" + spUtil.getStringValue("nichen");
        // The response is only logged and errors are ignored, so the visit report never changes
        // the screen.
        OkHttpUtils.get("https://m.foodmall.example/integration/foods/frontend/api/v1/front/shop/saveBrowseShopInfo/unchecked?" + params)
                .tag(activity)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response rawResponse) {
                        Log.e("====", response + "");
                    }
                });
    }

    private void callPhone() {
        // Uses the shop phone and falls back to the landline when the phone is null or empty.
        String phone = mRestaurant.getShopPhone();
        if (TextUtils.isEmpty(phone))
            phone = mRestaurant.getShopLandline();
        Uri data = Uri.parse("tel:" + phone);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, data);
        startActivity(intent);
    }

    @Override
    public String getShareDialogTitle() {
        return "分享店铺到";
    }

    @Override
    public News getNews() {
        // Builds the share content from the shop's name, address and image; the link is the same
        // shop page URL that getUrl loads.
        News news = new News();
        news.setTitle(mRestaurant.getShopName());
        news.setUrl(getUrl());
        news.setText(mRestaurant.getShopAddr());
        news.setPic(mRestaurant.getShopImage());
        return news;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // The loading overlay is shown each time a page starts loading.
        showLoadingPage();
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        // Hides the overlay so a failed load does not leave it covering the page.
        hideLoadingPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_detail;
    }

    @Override
    public ProgressWebView.AndroidJS getJavascriptInterface() {
        return new AndroidJS2(this);
    }

    @Override
    public String getFullPathCode() {
        // The full path is the fixed prefix plus getPageCode, giving "/00/00103/00104".
        return "/00/00103/" + getPageCode();
    }

    @Override
    public String getPageCode() {
        return "00104";
    }

    /**
     * An inner, non-static class so the page's calls can read the activity's mRestaurant.
     */
    class AndroidJS2 extends ProgressWebView.AndroidJS {

        public AndroidJS2(Activity activity) {
            super(activity);
        }

        // Opens the coupon list when the shop has discounts.
        @JavascriptInterface
        public void getCoupon() {
            // Opens the coupon screen only when the shop's discount list is non-null and
            // non-empty; otherwise the page's call does nothing. The whole Restaurant is passed on
            // under the same "data" key.
            if (mRestaurant.getShopDiscountList() != null && mRestaurant.getShopDiscountList().size() > 0) {
                Intent couponIntent = new Intent(RestaurantWebViewActivity.this, RestaurantCardsActivity.class);
                couponIntent.putExtra("data", mRestaurant);
                RestaurantWebViewActivity.this.startActivity(couponIntent);
            }
        }
    }
}
