/*
 * Shows one web page, whose url and title come from the intent, in a ProgressWebView with a title
 * bar, a back button and a retry link. Setup runs in onResume rather than onCreate: initView
 * injects the views, reads the extras and loads the url. It is skipped once when
 * AppContext.isParcelPay is set without isPay, and both flags are cleared afterwards.
 * AboutWebClient routes links: the unLoginUrl link gets the stored phone appended or opens login,
 * order-detail links open OrderDetailActivity, and other links load in place.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.AppStart;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.sdk.WebView;

public class MyWebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 网页url
     */
    private String url = "";
    /**
     * 标题
     */
    private String titleName = "";
    /**
     * 手机号
     */
    private String phone = "";
    /**
     * 提交订单Url
     */
    private String submitUrl = "http://mall.exampleco.example/Mobile/Order/Index";
    /**
     * 当未登录时打开的链接
     */
    private String unLoginUrl = "http://mall.exampleco.example/Mobile/Client/Oauth?";
    /**
     * 商品详情
     */
    private String goodsDetailUrl = "http://mall.exampleco.example/Mobile/Query/GoodDetail";
    /**
     * 商店详情
     */
    private String shopDetailUrl = "http://mall.exampleco.example/Mobile/Query/ShopDetail";
    /**
     * 订单详情
     */
    private String orderDetailUrl = "http://mall.exampleco.example/Mobile/Order/MyOrderDetail";
    /**
     * 拼购
     */
    private String groupOrderUrl = "http://mall.exampleco.example/Mobile/Order/GroupOrderConfirmSecond";
    /**
     * 退款进度记录、订单消费详情
     */
    private String detailListUrl = "http://mall.exampleco.example/Mobile/Member/DetailList";
    /**
     * 包裹支付页面
     */
    private static final String PARCEL = "/Mobile/Package/DeliverToHome";
    /**
     * 评价页面
     */
    private static final String COMMENT = "Mobile/Order/Comment.html?iOrderID";
    /**
     * 支付页面
     */
    private static final String ORDER_PAY = "Mobile/Order/Pay?orderId";
    /**
     * 拼购支付页面
     */
    private static final String ORDER_PAY_GROUP = "Mobile/Order/GroupOrderPay";

    @ViewInject(R.id.wv_orderlist)
    private ProgressWebView wv_orderlist;
    @ViewInject(R.id.tv_title)// 标题
    private TextView tv_title;

    @ViewInject(R.id.img_back)
    private View left_title_layout;// 左边标题布局

    @ViewInject(R.id.ll_error_page_web)// 错误页面
    private LinearLayout ll_error_page;

    @ViewInject(R.id.tv_retry_my_web)// tv 重试
    private TextView tv_retry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_orderlist);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isParcelPay with isPay runs initView; isParcelPay without isPay skips it, so the page
        // keeps its current state; no isParcelPay runs initView. So every other resume reloads the
        // url from scratch.
        if (AppContext.isParcelPay && AppContext.isPay) {
            initView();
        } else if (AppContext.isParcelPay && !AppContext.isPay) {
        } else {
            initView();
        }
        // Both flags are cleared so that they only affect the resume that directly follows.
        AppContext.isParcelPay = false;
        AppContext.isPay = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        // Injection and listener setup repeat on every call, because initView runs on each
        // qualifying resume.
        ViewUtils.inject(this);

        tv_retry.setOnClickListener(this);
        tv_retry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_retry.getPaint().setAntiAlias(true);//抗锯齿

        url = getIntent().getStringExtra("url");
        // phone is copied from AppStart.login_phone at resume time; AboutWebClient reads this copy
        // when deciding on login.
        phone = AppStart.login_phone;
        titleName = getIntent().getStringExtra("title");
        tv_title.setText(titleName);
        left_title_layout.setOnClickListener(this);
        wv_orderlist.loadUrl(url);

        wv_orderlist.setWebViewClient(new AboutWebClient(wv_orderlist));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_retry_my_web:
                wv_orderlist.reload();
                break;
        }
    }


    @Override
    public void onDestroy() {
        wv_orderlist.destroy();
        super.onDestroy();

    }

    public class AboutWebClient extends BaseWebClient {
        public AboutWebClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty phone opens LoginActivity; otherwise the same link is loaded with
            // "&sPhone=" added, e.g. phone "123" gives "…&sPhone=123".
            if (url.contains(unLoginUrl)) {
                if (phone == null || phone.equals("")) {
                    Intent intent = new Intent(MyWebActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url + "&sPhone=" + phone);
                }
                return true;
            } else if (url.contains(orderDetailUrl)) {
                Intent intent = new Intent(MyWebActivity.this, OrderDetailActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            } else {
                view.loadUrl(url);
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Hides the error view each time a load starts, so a retry clears an earlier error.
            ll_error_page.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any reported load error shows the error view with its retry link, which onClick
            // turns into a reload.
            ll_error_page.setVisibility(View.VISIBLE);
        }
    }
}
