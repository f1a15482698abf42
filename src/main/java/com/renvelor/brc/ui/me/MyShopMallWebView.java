/*
 * Shows a shop web page in a ProgressWebView and decides, link by link, whether the page handles
 * it or the app does. init reads the intent's url and title flag and appends the stored contactId
 * and token as uid and userToken query parameters. initData then configures the web view and loads
 * that url. ShopMallWebClient routes each link: the two list pages stay here, old-orders links
 * open MyWebActivity or login, tel links ask before dialing, marker links go back or open the
 * share menu, and everything else opens MyShopMallDetailWebView. When that screen returns
 * RESULT_OK, onActivityResult reloads this page.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.life.MyShopMallDetailWebView;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.ShopShareUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.sdk.WebView;

import java.net.HttpURLConnection;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单页面
 *
 */
public class MyShopMallWebView extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "isShowTitle" extra; a missing extra gives false, which hides the title bar.
     */
    private boolean isShowTItle;
    @ViewInject(R.id.form_title)
    private RelativeLayout form_title;
    /**
     * Built once in init with the user's credentials appended; the url parameter of
     * shouldOverrideUrlLoading shadows this field inside the client.
     */
    private String url;
    @ViewInject(R.id.payment_webview)
    private ProgressWebView payment_webview;

    @ViewInject(R.id.error_page)
    private View error_page;
    @ViewInject(R.id.rb_order)
    private RadioButton rb_order;

    @ViewInject(R.id.tv_retry_my_web)
    private TextView tv_retry_my_web;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    /**
     * Rewritten on every link in shouldOverrideUrlLoading, true unless the link is one of the two
     * list pages, and read at the end of that method to decide whether a detail screen opens.
     */
    private boolean isNeedNewWV;


    /**
     * Created at the end of initData, and handleShare relies on it, so share links only work after
     * initData has run.
     */
    private ShopShareUtils mShare;

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.color_2BB2C1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shopmall_webview_activity);
        // Injection must come before init, because init uses the @ViewInject fields and they stay
        // null until this call fills them.
        ViewUtils.inject(this);
        init();
        initData();
    }

    private void init() {
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with extras or the next line fails.
        Bundle bundle = getIntent().getExtras();
        isShowTItle = bundle.getBoolean("isShowTitle");
        if (isShowTItle) {
            form_title.setVisibility(View.VISIBLE);
        } else {
            form_title.setVisibility(View.GONE);
        }
        // A missing url defaults to an empty string, so the result then starts directly with
        // "?uid=".
        url = bundle.getString("url", "");
        SpUtil sp = new SpUtil(this);
        // Picks the separator so the credentials join the existing query: "page?x=1" becomes
        // "page?x=1&uid=…", while "page" becomes "page?uid=…".
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        // The stored contactId and token values are concatenated exactly as SpUtil returns them.
        url += "uid=" + sp.getStringValue("contactId") + "&userToken=" + sp.getStringValue("token");

        tv_retry_my_web.setOnClickListener(this);

        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rb_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login token is requested only when AppUtils.checkLogin passes; otherwise the
                // click does nothing more here.
                if (AppUtils.checkLogin(activity)) {

                    getNgLogin();

                }
            }
        });

    }

    /**
     * Fetches a login token through ApiClient and, on success, opens a fixed gateway page via
     * AppUtils.openUrl with the token appended to its query; the loading indicator shown first is
     * hidden in both callbacks.
     */
    private void getNgLogin() {
        showLoading();
        ApiClient.getInstance().getNgLogin(activity, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isSuccess, JSONObject jsonObj, Request request, Response response) {
                hideLoading();
                // Only HTTP 200 responses are parsed; any other code just hides the loading
                // indicator.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        if (null != jsonObj) {
                            BrcLog.e("baseActivity", "登陆Token r=" + jsonObj.optString("r"));
                            // An "r" of "0" is the success path; getString throws JSONException
                            // when "r" is absent, which the catch below absorbs, and "1" leads to
                            // an empty branch.
                            if ("0".equals(jsonObj.getString("r"))) {
                                String loginToken = jsonObj.getJSONObject("data").optString("login_token");
                                // optString returns "" for a missing login_token, so nothing opens
                                // when the token is absent or empty.
                                if (!TextUtils.isEmpty(loginToken)) {
                                    AppUtils.openUrl(activity, "",
                                            "https://openapi.neigou.com/ChannelInterop/v1/Standard/Web/gateway?surl=http://www.neigou.com/m/member-new_orders-all.html&furl=http://thirdparty.com/index.php?err=NG_ERRCODE&login_token="
                                                    + loginToken + "&force=true",
                                            "999", 1);
                                }
                            } else if ("1".equals(jsonObj.getString("r"))) {

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onJsonError(boolean isFailure, Call call, Response response, Exception error) {
                hideLoading();
            }
        });
    }

    private void initData() {
        // The current user agent is kept and marker tokens are appended; APP_TYPE "1" selects one
        // token set, any other value the other, and pages receive them in the User-Agent header.
        String userAgent = payment_webview.getSettings().getUserAgentString();

        if("1".equals(AppConfig.APP_TYPE)) {
            payment_webview.getSettings().setUserAgentString(userAgent + ",exampleco-app-wechat,exampleco-app-cmbpay,jiaobaoapp,app-share");
        }else {
            payment_webview.getSettings().setUserAgentString(userAgent + ",exampleco-app-wechat,exampleco-app-cmbpay,lianmengapp,app-share");
        }
        payment_webview.getSettings().setDomStorageEnabled(true);
        payment_webview.getSettings().setGeolocationEnabled(true);
        payment_webview.requestFocus();
        // Geolocation data is stored under the app's private files directory.
        payment_webview.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());

        payment_webview.setWebChromeClient(new BaseWebChromeClient(payment_webview));
        payment_webview.loadUrl(url);

        payment_webview.setWebViewClient(new ShopMallWebClient(payment_webview));

        mShare = new ShopShareUtils(activity);
    }

    public class ShopMallWebClient extends BaseWebClient {


        public ShopMallWebClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Matching uses contains, so these pages still match with query parameters or
            // fragments attached.
            if (url.contains("http://mall-cn.exampleco.example/m/my-orders.html")
                    || url.contains("http://mall-cn.exampleco.example/m/my-favorite.html")) {
                isNeedNewWV = false;
            } else {
                isNeedNewWV = true;
            }

            if (url.contains("/m/my-old_orders.html")) {
                // An empty userType in preferences counts as not logged in, giving a toast and
                // LoginActivity; both branches return true, so the web view never loads the
                // old-orders page itself.
                if (StringUtils.isEmpty(new SpUtil(activity).getStringValue("userType"))) {

                    toast(getString(R.string.not_login_please_try_to_login));
                    skip(LoginActivity.class);

                } else {
                    Intent intent = new Intent(MyShopMallWebView.this, MyWebActivity.class);
                    intent.putExtra("url", "http://mall.exampleco.example/Mobile/Order/MyOrders");
                    intent.putExtra("title", "历史订单");
                    startActivity(intent);
                }
                return true;

            }

            // tel links open a confirmation dialog: the right button passes the tel Uri to
            // ACTION_VIEW, the left only dismisses; true is returned at once, before the user
            // chooses.
            if (url.startsWith("tel:")) {

                new CommonDialog.noIconBuilder(MyShopMallWebView.this)
                        .setMessage(R.string.shop_service_title)
                        .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {

                            @Override
                            public void onClick(CommonDialog dialog) {
                                dialog.dismiss();
                            }
                        }).setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {

                    @Override
                    public void onClick(CommonDialog dialog) {

                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }).create();

                return true;
            }


            // This marker link means "back": step back in web history, or close the activity when
            // there is no history.
            if (url.contains("https://www.vmcshop.com/goback")) {
                if (payment_webview.canGoBack()) {
                    payment_webview.goBack();
                } else {
                    finish();
                }
                return true;
            }

            // This marker link carries the share data in its query; handleShare parses it.
            if (url.contains("https://www.vmcshop.com/share")) {
                handleShare(url);
                return true;
            }

            // Any other link opens in MyShopMallDetailWebView, flagged isFromMe, with request code
            // 1, which onActivityResult checks for.
            if(isNeedNewWV) {
                Intent intent = new Intent(MyShopMallWebView.this, MyShopMallDetailWebView.class);
                intent.putExtra("url", url);
                intent.putExtra("isFromMe", true);
                startActivityForResult(intent,1);
                return true;
            }else {

                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Hides the error view whenever a load starts, so a retry that begins loading clears
            // the earlier error.
            error_page.setVisibility(View.GONE);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 加载出错的时候，显示error page
            error_page.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry_my_web:

                // Reloads the current page; onPageStarted then hides the error view and
                // onReceivedError shows it again if loading fails.
                payment_webview.reload();

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads, so a cancelled detail screen leaves this
        // page as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            payment_webview.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first; only when there is none does the activity handle the
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && payment_webview.canGoBack()) {
            payment_webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Takes everything after the first "param=" as URL-encoded JSON with keys n, c, i and url; for
     * "share?param=%7B%22n%22%3A%22Tea%22%7D" it decodes {"n":"Tea"}, giving title "Tea", a
     * one-space text and empty image and url.
     */
    public void handleShare(String url) {
        String param = "";
        if (url.contains("param=")) {
            // The substring runs to the end of the URL, so any parameters after param become part
            // of the decoded text and make the JSON parse fail.
            param = url.substring(url.indexOf("param=") + 6);
        }

        String shopTitle = "";
        String shopContent = "";
        String shopImage = "";
        String shopUrl = "";
        News news = null;
        if (param.length() > 0) {

            // A decoding or JSON failure leaves all four values empty and the share menu still
            // opens.
            try {
                String decode = URLDecoder.decode(param, "UTF-8");
                JSONObject jsonObject = new JSONObject(decode);
                shopTitle = jsonObject.optString("n");
                shopContent = jsonObject.optString("c");
                shopImage = jsonObject.optString("i");
                shopUrl = jsonObject.optString("url");

            } catch (Exception e) {
                // malformed share parameter: share with empty values
            }

        }

        news = new News();

        // Empty title and text are replaced by a single space, so News never carries an empty
        // title or text; image and url may stay empty.
        if (StringUtils.isEmpty(shopTitle)) {
            news.setTitle(" ");
        } else {
            news.setTitle(shopTitle);
        }
        news.setUrl(shopUrl);

        if (StringUtils.isEmpty(shopContent)) {
            news.setText(" ");
        } else {
            news.setText(shopContent);
        }
        news.setPic(shopImage);

        // shopUrl goes to the menu twice, inside News and as its own argument.
        mShare.showMenuDialog(news, shopUrl);

    }


    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
        payment_webview.destroy();
        super.onDestroy();

    }

}
