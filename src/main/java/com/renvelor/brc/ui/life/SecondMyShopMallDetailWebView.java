/*
 * Hosts a mall page in an in-app WebView, adds the stored contactId and token to every own-host
 * URL, and turns special URLs into native actions such as login, phone calls, sharing, image
 * upload and order payment. shouldOverrideUrlLoading in SecondDetailWebClient is the central
 * router. A payment goes doPayment → okHttpPostRequest → mHandler → Alipay, WXPayFeature or
 * ZhaoHangPayActivity, then opens a pay-result page. Nested instances of this activity are started
 * with request code 10000, so a RESULT_OK from the top one runs backRoot in each parent and
 * unwinds the whole stack. Every method first asks PatchProxy whether a Robust hot patch replaces
 * it, and returns early if so.
 */
package com.renvelor.brc.ui.life;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belsalin.community.event.LoginEvent;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.OrderSubmitted;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.JiadouPWDActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.ui.management.ZhaoHangPayActivity;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.OkHttpCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.ShopShareUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondMyShopMallDetailWebView extends PermissionActivity implements View.OnClickListener {
    /**
     * Robust patch hook checked at the top of every method; while it is null, the original bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single WebView for this screen; the history logic, the user agent and the upload callbacks
     * all act on it.
     */
    @ViewInject(R.id.payment_webview)
    private ProgressWebView payment_webview;
    /**
     * Pending file-chooser callback from openFileChooser; it is answered once in onActivityResult
     * and then set to null, so each page request is answered exactly once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI chooser callback handled by onActivityResultAboveL, which also nulls it after
     * answering.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code for the image chooser; onActivityResult reaches its upload branch only when no
     * earlier branch has already returned.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * File URI that camera apps are told to write into; it is passed back to the page when the
     * result carries no data of its own.
     */
    private Uri imageUri;
    private SpUtil spUtil;
    /**
     * Set from the isFromMe extra; when true, opening the my-orders page closes this screen and
     * payment results are passed up with RESULT_OK.
     */
    private boolean isFromMe;
    /**
     * From the refresh extra; only instances with it set reload when an OrderSubmitted event
     * arrives.
     */
    private boolean mIsShouldRefresh;
    /**
     * The my-orders or my-favorite URL opened while logged out, kept without credentials so login
     * can rebuild it.
     */
    private String reloadUrl;
    /**
     * True while reloadUrl is waiting for a successful login (request code 3); it is cleared once
     * that reload is issued.
     */
    private boolean isNeedReload;

    /**
     * Static handle to the earlier order-form instance that an address-list page closes once an
     * address has been picked; it is cleared by finishLast and in onDestroy.
     */
    private static SecondMyShopMallDetailWebView mWebViewLastOrder;
    /**
     * Ensures only one reload per resume cycle when OrderSubmitted events arrive; onResume clears
     * it.
     */
    private boolean mIsOrderSubmitted;
    /**
     * Set once a pay-result URL with the my-orders marker is seen; after that, back or goback
     * calls backRoot instead of walking history.
     */
    private boolean mIsFromPay;
    /**
     * Set when checkout-payment is loaded; on an address-list page it lets one back step walk
     * history instead of closing.
     */
    private boolean mIsCheckoutPayment;
    /**
     * Set after a payment result page is loaded from onActivityResult; from then on,
     * onPageFinished wipes history after every page.
     */
    private boolean isPayProcessSuccess;
    private BroadcastReceiver wxReceiver;
    /**
     * Codes for mHandler messages: SDK results come from the Alipay thread, and the CALLBACK codes
     * come from the OkHttp order-pay request.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int CALLBACK_FAILED = 3;
    private static final int CALLBACK_SUCCESSFUL = 4;
    /**
     * The page URL with uid and userToken appended; many branches test it for path markers to tell
     * which page this instance holds.
     */
    private String url;
    /**
     * Pay-result URLs built from the domain and the bill_id; each is reset to null before a new
     * pay request so a result from an earlier attempt is never reused.
     */
    private String ailpayReturnUrl;
    private String wxpayReturnUrl;
    /**
     * The starting URL ending in ? or &, ready for uid and userToken to be appended again after a
     * login.
     */
    private String mOriginUrl;
    /**
     * True once the app hands off to a payment channel; onStop or a failed Alipay result clears it
     * and reloads the page.
     */
    private boolean mIsPrePay;
    private String cmbpayReturnUrl;
    /**
     * Salt placed at both ends of the string hashed by getSign; the server must hold the same
     * value for the sign to match.
     */
    private String appSecret = "YOUR_APP_SECRET";


    /**
     * Shown by onReceivedError and hidden again at each page start; its retry text calls reload.
     */
    @ViewInject(R.id.error_page)
    private View error_page;

    @ViewInject(R.id.tv_retry_my_web)
    private TextView tv_retry_my_web;
    /**
     * Marks a load that rebuilt the first history entry with credentials; onPageFinished then
     * clears history so that page becomes the root.
     */
    private boolean isGobackClear;
    /**
     * Set when this instance opened checkout from the cart; an order submission then sets
     * mIsFinishAfterCheckout.
     */
    private boolean mIsFromCartToCheckout = false;
    /**
     * When true, the next goback URL closes this screen at once.
     */
    private boolean mIsFinishAfterCheckout = false;
    private ShopShareUtils mShare;

    /**
     * Sets up the view, the URL and the WebView, then registers a receiver that matches WeChat Pay
     * results to this instance. init must run before initData because initData loads the url that
     * init builds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4773, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shopmall_detail_webview_activity);
        ViewUtils.inject(this);
        init();
        initData();
        // The WeChat Pay flow sends this broadcast; only the instance whose wxpayReturnUrl equals
        // the extra opens the result page.
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4801, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("com.renvelor.brc.ui.life.wxReceiver".equals(intent.getAction())) {
                    String url = intent.getStringExtra("url");
                    // An empty or different URL means the result belongs to another instance, so
                    // the broadcast is left for it.
                    if (!TextUtils.isEmpty(url) && url.equals(wxpayReturnUrl)) {
                        Intent intent1 = new Intent(SecondMyShopMallDetailWebView.this, PaySuccessWebView.class);
                        intent1.putExtra("url", url);
                        startActivityForResult(intent1, 10000);
                        // Stops an ordered broadcast from reaching lower-priority receivers once
                        // the matching instance has handled it.
                        abortBroadcast();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvelor.brc.ui.life.wxReceiver");
        // The priority sets where this receiver sits when the broadcast is delivered in order.
        filter.setPriority(8888);
        registerReceiver(wxReceiver, filter);
    }

    /**
     * Reads the extras and builds the URL to load. It needs an extras bundle with at least the url
     * key; a missing bundle would throw.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url", "");
        isFromMe = bundle.getBoolean("isFromMe");
        mIsShouldRefresh = bundle.getBoolean("refresh");
        spUtil = new SpUtil(this);
        // An empty contactId means no user is logged in, so the order and favorite pages are kept
        // for a reload after login.
        if ("".equals(spUtil.getStringValue("contactId"))) {
            if (url.contains("mall.examplecorp.example/m/my-orders.html") || url
                    .contains("mall.examplecorp.example/m/my-favorite.html")) {
                reloadUrl = url;
                isNeedReload = true;
            }
        }
        // The separator goes on before uid is added: cart.html becomes
        // cart.html?uid=42&userToken=abc, and list.html?a=1 becomes
        // list.html?a=1&uid=42&userToken=abc.
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        // Saved before the credentials are added so onEvent can append fresh ones after a login
        // without duplicating them.
        mOriginUrl = url;
        // Logged-out users get uid=&userToken= with empty values; back handling later searches for
        // exactly that text and swaps in real values.
        url += "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil
                .getStringValue("token");
        tv_retry_my_web.setOnClickListener(this);
    }

    /**
     * Configures the WebView, installs the chrome and web clients, loads url, and creates the
     * share helper used by handleShare.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userAgent = payment_webview.getSettings().getUserAgentString();
        // The extra user-agent tokens tell the pages which app variant and which pay and share
        // features are present; APP_TYPE "1" selects one variant token and any other value selects
        // the other.
        if ("1".equals(AppConfig.APP_TYPE)) {
            payment_webview.getSettings()
                    .setUserAgentString(userAgent + ",examplecorp-app-wechat,examplecorp-app-cmbpay," +
                            "jiaobaoapp,app-share");
        } else {
            payment_webview.getSettings()
                    .setUserAgentString(userAgent + ",examplecorp-app-wechat,examplecorp-app-cmbpay," +
                            "lianmengapp,app-share");
        }
        // DOM storage and geolocation are turned on for the pages; the geolocation database goes
        // under the app's private files directory.
        payment_webview.getSettings().setDomStorageEnabled(true);
        payment_webview.getSettings().setGeolocationEnabled(true);
        payment_webview.requestFocus();
        payment_webview.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        payment_webview.setWebChromeClient(new SecondDetailWebChromeClient(payment_webview));
        payment_webview.loadUrl(url);
        payment_webview.setWebViewClient(new SecondDetailWebClient(payment_webview));
        mShare = new ShopShareUtils(activity);
    }

    /**
     * Routes every openFileChooser signature to the same flow: the callback is stored and take
     * starts the camera or gallery picker.
     */
    public class SecondDetailWebChromeClient extends BaseWebChromeClient {

        public SecondDetailWebChromeClient(ProgressWebView webView) {
            super(webView);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 4806, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            mUploadMessage = uploadMsg;
            // take may first ask for permissions; the callback stays stored until onActivityResult
            // answers it.
            take();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, changeQuickRedirect, false, 4807, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            mUploadMessage = uploadMsg;
            take();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 4808, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            mUploadMessage = uploadMsg;
            take();
        }
    }

    /**
     * Turns special mall URLs into native actions, keeps credentials on own-host URLs, and swaps
     * the error page in and out.
     */
    public class SecondDetailWebClient extends BaseWebClient {

        public SecondDetailWebClient(ProgressWebView webView) {
            super(webView);
        }

        /**
         * Checks run in order and the first match returns: flags are set first, then one branch
         * handles the URL. true means this code handled it; false lets the WebView load the URL
         * itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4809, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            // From the personal page, reaching my-orders means the flow is done, so this screen
            // closes instead of showing it.
            if (isFromMe && url.contains("http://mall.examplecorp.example/m/my-orders.html")) {
                finish();
                return true;
            }
            // The pay-result marker switches later back and goback handling to backRoot.
            if (url.contains("my-orders-http:_x__x")) {
                mIsFromPay = true;
            }
            //关闭上一个订单填写页面
            if (SecondMyShopMallDetailWebView.this.url.contains("my-sel_maddr-list")) {
                // An address list that moves on to checkout with a chosen addr_id makes the
                // earlier order form, stored in mWebViewLastOrder, redundant.
                if (url.contains("checkout-index") && url.contains("addr_id=")) {
                    finishLast();
                }
            }
            // All instances receive OrderSubmitted; those opened with refresh reload once, see
            // eventBusEvent.
            if (url.contains("checkout-payment")) {
                EventBus.getDefault().post(new OrderSubmitted());
                mIsCheckoutPayment = true;
            }
            // Login goes native with request code 3; onActivityResult then reloads with the new
            // credentials.
            if (url.contains("passport-login")) {
                Intent intent = new Intent(SecondMyShopMallDetailWebView.this, LoginActivity.class);
                intent.putExtra("isToMain", false);
                intent.putExtra("url", url.substring(0, url.indexOf("/m/passport-login")));
                startActivityForResult(intent, 3);
                return true;
            } else if (url.startsWith("tel:")) {
                new CommonDialog.noIconBuilder(SecondMyShopMallDetailWebView.this).setMessage(R
                        .string.shop_service_title)
                        .setLeftButtonClickListener(new CommonDialog
                                .OnDialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4814, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        })
                        .setRightButtonClickListener(new CommonDialog
                                .OnDialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4813, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        }).create();
                return true;
            } else if (url.contains("checkout-dopayment")) {
                // Only the checkout-dopayment- form with a trailing dash is handled here; other
                // dopayment URLs fall through to the credential check below.
                if (url.contains("checkout-dopayment-")) {
                    String domain = url.substring(0, url.indexOf(".com.cn") + 7);
                    // The pay request is sent to this domain, so any host other than the origin or
                    // the mall host is blocked by returning true.
                    if (!isOwnHost(domain)) {
                        return true;
                    }
                    // 19 is the length of checkout-dopayment-, so the id is the text between it
                    // and .html: 123 in the example above. The URL must hold .html after the id
                    // for the slice to work.
                    String orderId = url.substring(url.indexOf("checkout-dopayment-") + 19, url
                            .indexOf(".html"));
                    // 9 is the length of app_type=, so the channel is the rest of the URL, for
                    // example aliapppay.
                    String appType = url.substring(url.indexOf("app_type=") + 9);
                    doPayment(domain, orderId, appType);
                    return true;
                }
            } else if (isMainUrl(url)) {
                finish();
                return true;
            } else if (url.contains("https://www.vmcshop.com/goback")) {
                // After a cart checkout has submitted an order, goback ends this screen.
                if (mIsFinishAfterCheckout) {
                    finish();
                    return true;
                }
                // On an address list, one history step is allowed just after checkout-payment;
                // otherwise the list closes.
                if (SecondMyShopMallDetailWebView.this.url.contains("my-sel_maddr-list")) {
                    if (mIsCheckoutPayment) {
                        if (payment_webview.canGoBack()) {
                            payment_webview.goBack();
                        } else {
                            finish();
                        }
                        mIsCheckoutPayment = false;
                    } else {
                        finish();
                    }
                } else {
                    // Once a payment is done, goback returns RESULT_OK so parent instances close
                    // too.
                    if (mIsFromPay) {
                        backRoot();
                        return true;
                    } else {
                        if (payment_webview.canGoBack()) {
                            // Index 0 is the oldest entry in history. If it was loaded logged out
                            // and a user has logged in since, it is reloaded with credentials and
                            // history is cleared so that page becomes the new root.
                            String Url = payment_webview.copyBackForwardList().getItemAtIndex(0)
                                    .getUrl();
                            SpUtil spUtil = new SpUtil(SecondMyShopMallDetailWebView.this);
                            if (Url.contains("uid=&userToken=") && !"".equals(spUtil
                                    .getStringValue("contactId"))) {
                                String nowUrl = Url.replace("uid=&userToken=", "uid=" +
                                        spUtil.getStringValue("contactId") + "&userToken=" + spUtil
                                        .getStringValue("token"));
                                isGobackClear = true;
                                view.loadUrl(nowUrl);
                            } else {
                                payment_webview.goBack();
                            }
                        } else {
                            finish();
                        }
                    }
                }
                return true;
            } else if (url.contains("newview")) {
                Intent intent = new Intent(SecondMyShopMallDetailWebView.this,
                        SecondMyShopMallDetailWebView.class);
                intent.putExtra("url", url);
                startActivityForResult(intent, 10000);
                // When the new page is an address list opened from fast-buy, checkout or another
                // address list, this instance is stored so finishLast can later close it.
                if (SecondMyShopMallDetailWebView.this.url.contains("cart-fastbuy-") && url
                        .contains("my-sel_maddr-list")) {
                    mWebViewLastOrder = SecondMyShopMallDetailWebView.this;
                } else if (SecondMyShopMallDetailWebView.this.url.contains("my-sel_maddr-list") &&
                        url.contains("my-sel_maddr-list")) {
                    mWebViewLastOrder = SecondMyShopMallDetailWebView.this;
                } else if (SecondMyShopMallDetailWebView.this.url.contains("checkout") && url
                        .contains("my-sel_maddr-list")) {
                    mWebViewLastOrder = SecondMyShopMallDetailWebView.this;
                }
                return true;
            } else if (url.contains("https://www.vmcshop.com/share")) {
                handleShare(url);
                return true;
            } else if (url.contains("http://jiadou.no.active")) {
                Intent intent = new Intent(activity, JiadouPWDActivity.class);
                intent.putExtra("status", 2);
                startActivityForResult(intent, 1000);
                return true;
            } else if (url.contains("ubalance-password")) {
                Intent intent = new Intent(activity, JiadouPWDActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
                return true;
            }

            // Only URLs without uid= that aren't checkout-payment get credentials here; a URL that
            // already has uid= is left as it is.
            if (!url.contains("uid=") && !url.contains("checkout-payment")) {
                if (SecondMyShopMallDetailWebView.this.openNewWebView(url)) {
                    return true;
                }
                // Foreign hosts load in the WebView as they are, so the user's token is never
                // added to their URLs.
                if (!isOwnHost(url)) {
                    return false;
                }
                // Same ? or & rule as init; the rebuilt URL is loaded instead, so the page always
                // arrives with uid and userToken.
                String newUrl = url;
                if (newUrl.contains("?")) {
                    newUrl += "&";
                } else {
                    newUrl += "?";
                }
                newUrl += "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil
                        .getStringValue(
                                "token");
                view.loadUrl(newUrl);
                return true;
            }
            return false;
        }

        /**
         * Clears history after a credential-rebuild load, and after every page once a payment has
         * gone through, so back can't return to stale or paid pages.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4810, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            if (isGobackClear) {
                payment_webview.clearHistory();
                isGobackClear = false;
            }
            if (isPayProcessSuccess) {
                payment_webview.clearHistory();
            }
        }

        /**
         * Each new load hides the error page, so a retry that succeeds shows the content again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 4811, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            error_page.setVisibility(View.GONE);
        }

        /**
         * The error page covers the WebView until the next load starts.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 4812, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            error_page.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only for the host of mOriginUrl, the mall host itself, or any subdomain of it, all
     * compared without case. A URL with no host, such as a relative or tel URL, gives false.
     */
    private boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(mOriginUrl).getHost())
                || host.equalsIgnoreCase("mall.examplecorp.example") || host.toLowerCase().endsWith(".mall.examplecorp.example"));
    }

    /**
     * Starting from a cart page, any checkout URL opens in a new instance; the flag set here later
     * lets eventBusEvent mark this screen to finish.
     */
    public boolean openNewWebView(String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4776, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (SecondMyShopMallDetailWebView.this.url.contains("cart.html") && url.contains
                ("checkout")) {
            Intent intent = new Intent(activity, SecondMyShopMallDetailWebView.class);
            intent.putExtra("url", url);
            startActivityForResult(intent, 10000);
            mIsFromCartToCheckout = true;
            return true;
        }
        return false;
    }

    /**
     * Opens MyShopMallDetailWebView with no extras; this screen stays on the stack.
     */
    public void backToBottomWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, MyShopMallDetailWebView.class);
        activity.startActivity(intent);
    }

    /**
     * The retry text is the only view routed here; it reloads the current page.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4778, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_retry_my_web:
                payment_webview.reload();
                break;
        }
    }

    /**
     * RESULT_OK before finish makes a parent that started this screen with request 10000 run
     * backRoot too, closing the chain.
     */
    private void backRoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    public boolean isMainUrl(String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4780, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return Pattern.compile("http://[0-9]+.mall.examplecorp.example/m/").matcher(url).matches();
    }

    /**
     * Dispatches on request code. Code 3 is login, 10 is the CMB pay screen, 1000 is the password
     * screen, 10000 is a nested instance or a pay-result page, and 1 is the image chooser.
     * Branches that return early never reach the upload code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 4781, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // With code 0, RESULT_OK closes this screen and passes RESULT_OK up only when isFromMe.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (isFromMe) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (requestCode == 0 && resultCode == 1) {
            if (isFromMe) {
                setResult(RESULT_OK);
                finish();
            } else {
                String url = intent.getStringExtra("url");
                payment_webview.loadUrl(url);
                isPayProcessSuccess = true;
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (isNeedReload) {
                if (reloadUrl.contains("?")) {
                    reloadUrl += "&";
                } else {
                    reloadUrl += "?";
                }
                reloadUrl += "uid=" + spUtil.getStringValue("contactId") + "&userToken=" +
                        spUtil.getStringValue
                                ("token");
                isNeedReload = false;
                payment_webview.loadUrl(reloadUrl);
            } else {
                payment_webview.reload();
            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(cmbpayReturnUrl)) {
                Intent intent1 = new Intent(this, PaySuccessWebView.class);
                intent1.putExtra("url", cmbpayReturnUrl);
                startActivityForResult(intent1, 10000);
            }
            return;
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            payment_webview.reload();
        } else if (requestCode == 10000 && resultCode == RESULT_OK) {
            backRoot();
            return;
        }
        // The chooser result is sent to whichever callback is pending; if neither is pending,
        // nothing is answered.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL)
                return;
            // A cancelled pick or an intent with no data gives null here, which then falls back to
            // the camera file URI.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                if (result == null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * Builds the URI array for the newer callback: several picks come from ClipData, one comes
     * from the data string, and with no data the camera file is used. When both ClipData and a
     * data string are present, the data string wins.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 4782, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported)
            return;
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        // Stays null on a cancelled or failed result; the code below then answers with imageUri.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is always answered and then nulled, so the WebView can request a new
        // chooser later.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Opens the picker at once if the camera and picture permissions are granted; otherwise it
     * asks for them first.
     */
    private void take() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
            goAhead(10001);
        } else {
            requestPermissionsCameraPic();
        }
    }

    /**
     * Builds a chooser that offers the gallery plus every camera app, with each camera told to
     * save into a new time-stamped JPEG. The requestCode parameter isn't used; the result always
     * comes back under FILECHOOSER_RESULTCODE.
     */
    @Override
    public void goAhead(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4784, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The folder in the public Pictures directory is created when missing; mkdirs failing is
        // not checked.
        File imageStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The millisecond time stamp in the name gives each capture its own file, e.g.
        // IMG_1700000000000.jpg.
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit intent per camera activity, each carrying EXTRA_OUTPUT, so whichever camera
        // the user picks writes into imageUri.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo
                    .name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // The chooser wraps the gallery intent, and EXTRA_INITIAL_INTENTS adds the camera entries
        // next to it.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new
                Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

    }

    /**
     * Back key handling matches the goback URL branch, but only while the WebView has history;
     * with no history, the default back closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4785, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && payment_webview.canGoBack()) {
            // Same address-list rule as goback: one history step just after checkout-payment,
            // otherwise the list closes.
            if (url.contains("my-sel_maddr-list")) {
                if (mIsCheckoutPayment) {
                    if (payment_webview.canGoBack()) {
                        payment_webview.goBack();
                    } else {
                        finish();
                    }
                    mIsCheckoutPayment = false;
                } else {
                    finish();
                }
                return true;
            }
            // After a payment, back returns RESULT_OK so the whole stack of nested instances
            // closes.
            if (mIsFromPay) {
                backRoot();
                return true;
            } else {
                // If the first history entry was loaded logged out and a user has logged in since,
                // it is reloaded with credentials and history is cleared after loading.
                String Url = payment_webview.copyBackForwardList().getItemAtIndex(0).getUrl();
                SpUtil spUtil = new SpUtil(this);
                if (Url.contains("uid=&userToken=") && !"".equals(spUtil.getStringValue
                        ("contactId"))) {
                    String nowUrl = Url.replace("uid=&userToken=", "uid=" + spUtil.getStringValue
                            ("contactId") + "&userToken=" + spUtil.getStringValue("token"));
                    isGobackClear = true;
                    payment_webview.loadUrl(nowUrl);
                    return true;
                }
                payment_webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Local time as year-month-day hour:minute:second on a 24-hour clock; it is used as the
     * timestamp field that is also part of the sign.
     */
    public static String getNowDateString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4786, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);

    }

    /**
     * Shows the loading indicator; CALLBACK_FAILED or CALLBACK_SUCCESSFUL in mHandler hides it
     * again.
     */
    public void doPayment(String domain, String orderId, String appType) {
        if (PatchProxy.proxy(new Object[]{domain, orderId, appType}, this, changeQuickRedirect, false, 4787, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        okHttpPostRequest(domain, orderId, appType);
    }

    /**
     * Posts a signed form to domain/openapi/payapp/orderpay and sends the parsed answer to
     * mHandler. OkHttp calls back on a worker thread, so the results go through the Handler to
     * reach the UI thread.
     */
    public void okHttpPostRequest(final String domain, String orderId, final String type) {
        if (PatchProxy.proxy(new Object[]{domain, orderId, type}, this, changeQuickRedirect, false, 4788, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // LinkedHashMap keeps insertion order, so the form fields go out as data, timestamp, v,
        // sign, the same order the sign string uses.
        Map<String, String> map = new LinkedHashMap<>();
        String now = getNowDateString();
        String version = InitUtil.getVersion();
        JSONObject data = new JSONObject();
        try {
            data.putOpt("order_id", orderId);
            data.putOpt("sess_id", "examplecorp");
            data.putOpt("app_type", type);
            // Only the cmbpay channel also sends the user id.
            if ("cmbpay".equals(type)) {
                data.putOpt("user_id", spUtil.getStringValue("contactId"));
            }
            map.put("data", data.toString());
            map.put("timestamp", now);
            map.put("v", version);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Field names and values in a fixed order between two copies of the secret, then hashed;
        // the server must rebuild the same string to check it.
        String sign = appSecret + "data" + data.toString() + "timestamp" + now + "v"
                + version + appSecret;
        sign = getSign(sign, true);
        map.put("sign", sign);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);//通用的表单形式
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        String url = domain + "/openapi/payapp/orderpay";
        String ua = payment_webview.getSettings().getUserAgentString();
        if ("1".equals(AppConfig.APP_TYPE)) {
            ua = ua + ",examplecorp-app-wechat,examplecorp-app-cmbpay,jiaobaoapp,app-share";
        } else {
            ua = ua + ",examplecorp-app-wechat,examplecorp-app-cmbpay,lianmengapp,app-share";
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", ua)
                .post(builder.build())
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // Cleared before the request so a stale return URL can't match a WeChat broadcast or a CMB
        // result from an earlier attempt.
        ailpayReturnUrl = null;
        wxpayReturnUrl = null;
        cmbpayReturnUrl = null;
        // A transport error, a result other than success, or a body that isn't JSON each become
        // CALLBACK_FAILED with a message to show; success carries the JSON plus payType and domain
        // in the message data.
        okHttpClient.newCall(request).enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 4802, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Message msg = new Message();
                msg.what = CALLBACK_FAILED;
                msg.obj = "服务器异常";
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4803, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body can be read only once, so the text is parsed from this single read.
                String result = response.body().string();
                JSONObject json2 = null;
                try {
                    json2 = new JSONObject(result.toString());
                    if ("success".equals(json2.optString("result"))) {
                        Message msg = new Message();
                        Bundle payInfo = new Bundle();
                        msg.what = CALLBACK_SUCCESSFUL;
                        msg.obj = json2;
                        payInfo.putString("payType", type);
                        payInfo.putString("domain", domain);
                        msg.setData(payInfo);
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = CALLBACK_FAILED;
                        msg.obj = json2.optString("msg");
                        mHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = CALLBACK_FAILED;
                    msg.obj = "服务器异常";
                    mHandler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * MD5 of the string as hex, two digits per byte, so 32 characters in all. Only the low 8 bits
     * of each char are hashed. Returns null if MD5 can't be obtained.
     */
    public static String getSign(String requestStr, boolean isUpperCase) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{requestStr, new Byte(isUpperCase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4789, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        char[] ch = requestStr.toCharArray();
        byte[] byte_array = new byte[ch.length];
        for (int i = 0; i < ch.length; i++) {
            byte_array[i] = (byte) ch[i];
        }
        byte[] md5_byte = messageDigest.digest(byte_array);

        StringBuffer hex_value = new StringBuffer();
        for (int i = 0; i < md5_byte.length; i++) {
            // Masking turns a signed byte into 0–255. Values under 16 get a leading 0, so byte 10
            // gives 0a, which upper case makes 0A.
            int val = ((int) md5_byte[i]) & 0xff;
            if (val < 16)
                hex_value.append("0");
            hex_value.append(Integer.toHexString(val));
        }
        return isUpperCase ? hex_value.toString().toUpperCase() : hex_value.toString();
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
     * string comes back as SDK_PAY_FLAG.
     */
    public void alipay(final String payInfo) {
        if (PatchProxy.proxy(new Object[]{payInfo}, this, changeQuickRedirect, false, 4790, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4804, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on the thread that created the activity, where it receives results from the pay thread
     * and from OkHttp and shows toasts, result pages and channel hand-offs.
     */
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4805, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        if (!TextUtils.isEmpty(ailpayReturnUrl)) {
                            Intent intent = new Intent(SecondMyShopMallDetailWebView.this,
                                    PaySuccessWebView.class);
                            intent.putExtra("url", ailpayReturnUrl);
                            startActivityForResult(intent, 10000);
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toast("正在处理中");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            toast("订单支付失败");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            toast("用户中途取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            toast("网络连接出错");
                        } else {
                            toast("支付失败，");
                        }
                        // After a failed or cancelled Alipay payment, the page reloads once so it
                        // shows the order's current state.
                        if (mIsPrePay) {
                            mIsPrePay = false;
                            payment_webview.reload();
                        }
                    }
                    break;
                }
                default:
                    break;
                case SDK_CHECK_FLAG: {
                    toast("检查结果为：" + msg.obj);
                    break;
                }
                case CALLBACK_FAILED:
                    hideLoading();
                    String result = (String) msg.obj;
                    Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                    break;
                case CALLBACK_SUCCESSFUL:
                    hideLoading();
                    JSONObject json = (JSONObject) msg.obj;
                    Bundle payInfo = msg.getData();
                    if (json != null) {
                        String respond = json.optString("result");
                        String payType = "";
                        String domain = "";
                        if (payInfo != null) {
                            payType = payInfo.getString("payType");
                            domain = payInfo.getString("domain");

                        }
                        JSONObject payTypeDetail = json.optJSONObject("data");
                        if (payTypeDetail != null) {
                            // The sign field is the order string that PayTask expects; the return
                            // URL is used when the result code is 9000.
                            if ("aliapppay".equals(payType) && !"".equals(payTypeDetail)) {
                                String appAiInfo = payTypeDetail.optString("sign");
                                String billId = payTypeDetail.optString("bill_id");
                                ailpayReturnUrl = domain + "/checkout-payresult-" + billId + "" +
                                        ".html";
                                alipay(appAiInfo);
                            } else if ("wxapppay".equals(payType) && !"".equals(payTypeDetail)) {
                                String billId = payTypeDetail.optString("bill_id");
                                wxpayReturnUrl = domain + "/checkout-payresult-" + billId + "" +
                                        ".html";
                                WXPayFeature wxPayFeature = new WXPayFeature(activity);
                                wxPayFeature.pay(payTypeDetail, wxpayReturnUrl);
                            } else if ("cmbpay".equals(payType) && !"".equals(payTypeDetail)) {
                                Intent intent = new Intent(SecondMyShopMallDetailWebView.this,
                                        ZhaoHangPayActivity.class);
                                String submitStr = payTypeDetail.optString("submit_str");
                                String billId = payTypeDetail.optString("bill_id");
                                cmbpayReturnUrl = domain + "/checkout-payresult-" + billId + "" +
                                        ".html";
                                intent.putExtra("type", "1");
                                intent.putExtra("data", submitStr);
                                startActivityForResult(intent, 10);
                            }
                            // Set for any non-null data object, even an unknown payType, so
                            // leaving the screen afterwards reloads the page in onStop.
                            mIsPrePay = true;
                        } else {
                            Toast.makeText(activity, "支付失败,订单数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Clears the static order handle whichever instance set it, drops queued handler messages so
     * none reach a destroyed activity, and unregisters the receiver added in onCreate.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebViewLastOrder = null;
        payment_webview.destroy();
        mHandler.removeMessages(CALLBACK_FAILED);
        mHandler.removeMessages(CALLBACK_SUCCESSFUL);
        mHandler.removeMessages(SDK_CHECK_FLAG);
        mHandler.removeMessages(SDK_PAY_FLAG);
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }

    /**
     * Closes the stored earlier order form, never this instance itself, and clears the handle so
     * it is closed only once.
     */
    private void finishLast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mWebViewLastOrder && mWebViewLastOrder != this) {
            mWebViewLastOrder.finish();
            mWebViewLastOrder = null;
        }
    }

    /**
     * Reads the JSON after param=, URL-decoded as UTF-8, with keys n for title, c for text, i for
     * picture and url for link. Bad JSON is ignored, which leaves every field empty.
     */
    public void handleShare(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4793, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String paramStr = url.contains("param=") ? url.substring(url.indexOf("param=") + "param=".length()) : "";
        String title = "";
        String content = "";
        String pic = "";
        String t_url = "";
        if (paramStr.length() > 0) {
            try {
                JSONObject jb = new JSONObject(URLDecoder.decode(paramStr, "UTF-8"));
                title = jb.optString("n");
                content = jb.optString("c");
                pic = jb.optString("i");
                t_url = jb.optString("url");
            } catch (Exception e) {
            }
        }
        // An empty title or text becomes one space, so the News item never has an empty title or
        // text.
        News m = new News();
        if (StringUtils.isEmpty(title)) {
            m.setTitle(" ");
        } else {
            m.setTitle(title);
        }
        m.setUrl(t_url);
        if (StringUtils.isEmpty(content)) {
            m.setText(" ");
        } else {
            m.setText(content);
        }
        m.setPic(pic);
        mShare.showMenuDialog(m, t_url);
    }

    /**
     * Allows a new OrderSubmitted reload after each return to the screen.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        mIsOrderSubmitted = false;
    }

    /**
     * If the user left during a payment hand-off, the page reloads so it shows the order's state
     * when they return.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (mIsPrePay) {
            mIsPrePay = false;
            payment_webview.reload();
        }
    }

    /**
     * Reloads once per resume cycle, and only for instances opened with refresh. A screen that
     * came from the cart is then marked to close on the next goback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(OrderSubmitted orderSubmited) {
        if (PatchProxy.proxy(new Object[]{orderSubmited}, this, changeQuickRedirect, false, 4796, new Class[]{OrderSubmitted.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mIsOrderSubmitted && mIsShouldRefresh) {
            payment_webview.reload();
            mIsOrderSubmitted = true;
            if (mIsFromCartToCheckout) {
                mIsFinishAfterCheckout = true;
            }
        }
    }

    /**
     * After a login, the original page is reloaded with fresh credentials; mOriginUrl already ends
     * with ? or &, so the parameters append cleanly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4797, new Class[]{LoginEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = mOriginUrl + "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token");
        payment_webview.loadUrl(url);
    }
}
