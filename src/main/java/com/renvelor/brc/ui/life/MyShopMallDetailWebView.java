/*
 * Hosts a shop-mall page in a ProgressWebView and appends the stored uid and userToken to mall
 * URLs. Special URLs that the page navigates to become native actions: login, dialing, sharing,
 * nested pages, password screens and in-app payment. A checkout-dopayment URL is parsed in
 * shouldOverrideUrlLoading and posted as a signed multipart request by okHttpPostRequest; mHandler
 * receives the reply on the main thread, starts the matching payment flow and records a pay-result
 * URL. Payment outcomes return through onActivityResult, the wxReceiver broadcast or the PayTask
 * thread, and each ends in PaySuccessWebView or a reload. Flags such as mIsFromPay, isGobackClear,
 * isPayProcessSuccess and mIsPrePay tie back-navigation and history clearing to earlier events.
 */
package com.renvelor.brc.ui.life;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShopMallDetailWebView extends PermissionActivity implements View.OnClickListener {
    /**
     * Every method first passes its arguments to PatchProxy.proxy with this hook; when the result
     * reports isSupported, the patched result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code of the image chooser started by goAhead. It is 1, which differs from every
     * other request code used here, so onActivityResult reaches the chooser branch only for this
     * code.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the PayTask result string, CALLBACK_FAILED
     * carries a toast text, and CALLBACK_SUCCESSFUL carries the server JSON plus a bundle holding
     * payType and domain.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int CALLBACK_FAILED = 3;
    private static final int CALLBACK_SUCCESSFUL = 4;
    /**
     * Placed at both ends of the string that okHttpPostRequest passes to getSign.
     */
    private String appSecret = "YOUR_APP_SECRET";
    /**
     * Start URL after init has added a '?' or '&' and the uid/userToken pair; initData loads it
     * once.
     */
    private String url;
    /**
     * When set, reaching the my-orders page finishes this screen, and a pay result from
     * PaySuccessWebView closes it with RESULT_OK.
     */
    private boolean isFromMe;
    @ViewInject(R.id.payment_webview)
    private ProgressWebView payment_webview;
    @ViewInject(R.id.tv_retry_my_web)
    private TextView tv_retry_my_web;
    @ViewInject(R.id.error_page)
    private View error_page;
    /**
     * Set by init when no contactId is stored and the start page is the orders or favorites page.
     * After a successful login (request code 3), reloadUrl gets credentials appended and is loaded
     * once, and then the flag is cleared.
     */
    private boolean isNeedReload;
    private String reloadUrl;
    private SpUtil spUtil;
    /**
     * Set after PaySuccessWebView returns result 1. From then on every finished page clears the
     * WebView history, and nothing in this class resets the flag.
     */
    private boolean isPayProcessSuccess;
    /**
     * Single-Uri callback from openFileChooser; onActivityResult answers it once and then nulls
     * it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * File Uri that goAhead gives to camera apps as EXTRA_OUTPUT. It is also the answer when the
     * chooser comes back without a picked item.
     */
    private Uri imageUri;
    /**
     * Set just before the first history entry is reloaded with fresh credentials. The next
     * onPageFinished then clears the history once, so that page becomes the root.
     */
    private boolean isGobackClear;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pay-result pages, built as domain + /checkout-payresult-<bill_id>.html when the order
     * request succeeds. All three are cleared before each new request, so a result page from an
     * earlier order cannot be opened.
     */
    private String ailpayReturnUrl;
    private String wxpayReturnUrl;
    private String cmbpayReturnUrl;
    /**
     * Set once a URL with the my-orders-http:_x__x marker has been seen. Afterwards the back key
     * and the goback URL close the screen through backRoot instead of stepping back in history.
     */
    private boolean mIsFromPay;
    /**
     * Set once a payment flow has been started; onStop then reloads the page one time and clears
     * the flag.
     */
    private boolean mIsPrePay;
    /**
     * Taken from the 'refresh' extra. Only when it is true does an OrderSubmitted event reload the
     * page.
     */
    private boolean mIsShouldRefresh;
    private BroadcastReceiver wxReceiver;
    /**
     * Start URL ending in '?' or '&', without credentials. onEvent appends fresh credentials to
     * it, and isMallHost treats its host as a mall host.
     */
    private String mOriginUrl;
    /**
     * Limits OrderSubmitted reloads to one per resume; onResume clears it.
     */
    private boolean mIsOrderSubmitted;
    private ShopShareUtils mShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4709,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shopmall_detail_webview_activity);
        // The order matters here. inject binds the @ViewInject fields that init and initData use,
        // and init must set url and mOriginUrl before initData loads the page and before
        // isMallHost can compare against the origin host.
        ViewUtils.inject(this);
        init();
        initData();
        // Listens for the wxReceiver action. A non-empty mall URL in the 'url' extra opens
        // PaySuccessWebView under request code 0, and onActivityResult handles its result like the
        // other payment flows.
        wxReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4734,
                        new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                    return;
                }
                if ("com.renvelor.brc.ui.life.wxReceiver".equals(intent.getAction())) {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url) && isMallHost(url)) {
                        Intent mIntent = new Intent(activity, PaySuccessWebView.class);
                        mIntent.putExtra("url", url);
                        startActivityForResult(mIntent, 0);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvelor.brc.ui.life.wxReceiver");
        filter.setPriority(7777);
        // The receiver stays registered for the activity's lifetime; onDestroy unregisters it.
        registerReceiver(wxReceiver, filter);
        // Page-tracking values from the launching intent go into inherited fields; page_level
        // defaults to 1.
        mPageCode = getIntent().getStringExtra("page_code");
        mFullPathCode = getIntent().getStringExtra("path_page_code");
        mPageLevel = getIntent().getIntExtra("page_level", 1);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4710, new Class[0], void.class).isSupported) {
            return;
        }
        // getExtras is used without a null check, so this activity must be started with extras; a
        // missing 'url' becomes an empty string.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url", "");
        isFromMe = bundle.getBoolean("isFromMe");
        mIsShouldRefresh = bundle.getBoolean("refresh");
        spUtil = new SpUtil(this);
        // With an empty stored contactId, the orders and favorites pages are remembered so they
        // can be reloaded with credentials once login returns under request code 3.
        if ("".equals(spUtil.getStringValue("contactId"))) {
            if (url.contains("mall.acme.example/m/my-orders.html") || url.contains("mall.acme.example/m/my-favorite.html")) {
                reloadUrl = url;
                isNeedReload = true;
            }
        }
        // Picks the separator for the credential pair. 'a.html' becomes 'a.html?' and 'a.html?x=1'
        // becomes 'a.html?x=1&', so appending 'uid=42&userToken=t' always gives a well-formed
        // query.
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        // Saved before the credentials are added, so onEvent can rebuild the URL with newer ones.
        mOriginUrl = url;
        url += "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token");
        tv_retry_my_web.setOnClickListener(this);
        // The store_domain cookie is set only when the launcher passes the 'cookie' extra as true.
        if (getIntent().getBooleanExtra("cookie", false)) {
            addSetCookie();
        }
    }

    private void addSetCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4711, new Class[0], void.class).isSupported) {
            return;
        }
        //add setCookie
        Uri uri = Uri.parse(mOriginUrl);
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String ct = "";
            ct = String.format("store_domain=%s", spUtil.getIntegerValue("ShopId") + ".mall.acme.example");
            cookieManager.setCookie(uri.getScheme() + "://" + uri.getAuthority(), ct);
            // Below API 21 the cookie is persisted through CookieSyncManager; from API 21 on,
            // CookieManager.flush does it.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this).sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4712, new Class[0], void.class).isSupported) {
            return;
        }
        String user_agent = payment_webview.getSettings().getUserAgentString();
        // AppConfig.APP_TYPE chooses which app token ends the user-agent suffix. okHttpPostRequest
        // builds the same suffix for its User-Agent header.
        if ("1".equals(AppConfig.APP_TYPE)) {
            payment_webview.getSettings().setUserAgentString(user_agent + ",acme-app-wechat,acme-app-cmbpay,acmeapp,app-share");
        } else {
            payment_webview.getSettings().setUserAgentString(user_agent + ",acme-app-wechat,acme-app-cmbpay,lianmengapp,app-share");
        }
        payment_webview.getSettings().setDomStorageEnabled(true);
        payment_webview.getSettings().setGeolocationEnabled(true);
        payment_webview.requestFocus();
        // Geolocation data is kept under the app's private files directory.
        payment_webview.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        payment_webview.loadUrl(url);
        payment_webview.setWebChromeClient(new DetailChromeClient(payment_webview));
        payment_webview.setWebViewClient(new DetailWebClient(payment_webview));

        // mShare is used later by handleShare to show the share menu.
        mShare = new ShopShareUtils(activity);

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4713, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_retry_my_web:
                // Reloads the failed page; onPageStarted hides the error view again when the load
                // begins.
                payment_webview.reload();
                break;

        }
    }

    private void backRoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4714, new Class[0], void.class).isSupported) {
            return;
        }
        // RESULT_OK tells the caller to close as well. This class itself reacts to RESULT_OK from
        // its request 10000 by calling backRoot, so returning OK passes the close upward through
        // nested screens.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Turns mall URLs into native actions. The checks run in order and the first match wins, so a
     * URL that carries a marker is handled by its marker even if it also has credentials.
     */
    public class DetailWebClient extends BaseWebClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DetailWebClient(ProgressWebView progressWebView) {
            super(progressWebView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false,
                    4742, new Class[]{WebView.class, String.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }

            // When isFromMe is set, reaching the my-orders page finishes this screen instead of
            // loading it.
            if (isFromMe && url.contains("http://mall.acme.example/m/my-orders.html")) {
                finish();
                return true;
            }
            // This check does not return. It only sets mIsFromPay and lets the URL continue
            // through the checks below.
            if (url.contains("my-orders-http:_x__x")) {
                mIsFromPay = true;
            }
            if (url.contains("passport-login")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("isToMain", false);
                // Only the part before /m/passport-login is passed on: for
                // <host>/m/passport-login.html, LoginActivity receives just <host>. The login
                // result arrives under request code 3.
                intent.putExtra("url", url.substring(0, url.indexOf("/m/passport-login")));
                startActivityForResult(intent, 3);
                return true;
            } else if (url.startsWith("tel:")) {
                // A tel: link first shows a confirmation dialog. Only the right button dismisses
                // it and opens the original tel: URI with ACTION_VIEW.
                new CommonDialog.noIconBuilder(activity).setMessage(R.string.shop_service_title).setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(CommonDialog d) {
                        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 4747,
                                new Class[]{CommonDialog.class}, void.class).isSupported) {
                            return;
                        }
                        d.dismiss();
                    }
                }).setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(CommonDialog d) {
                        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 4746,
                                new Class[]{CommonDialog.class}, void.class).isSupported) {
                            return;
                        }
                        d.dismiss();
                        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(it);
                    }
                }).create();
                return true;

            } else if (url.contains("checkout-dopayment")) {
                // Only the form checkout-dopayment-<id>.html?...app_type=<type> starts a native
                // payment. A bare checkout-dopayment URL leaves this chain without returning and
                // reaches the uid/host checks after it.
                if (url.contains("checkout-dopayment-")) {
                    // The domain runs up to and including '.com.cn', which is 7 characters long.
                    // If that domain is not a mall host, the navigation is cancelled and no
                    // payment starts.
                    String domain = url.substring(0, url.indexOf(".com.cn") + 7);
                    if (!isMallHost(domain)) {
                        return true;
                    }
                    // 19 is the length of 'checkout-dopayment-' and 9 the length of 'app_type='.
                    // For .../checkout-dopayment-123.html?app_type=cmbpay, orderId is 123 and
                    // appType is cmbpay. appType takes everything after the key, so app_type must
                    // be the last parameter.
                    String orderId = url.substring(url.indexOf("checkout-dopayment-") + 19, url.indexOf(".html"));
                    String appType = url.substring(url.indexOf("app_type=") + 9);
                    doPayment(domain, orderId, appType);
                    return true;
                }
            } else if (isMainUrl(url)) {
                finish();
                return true;
            } else if (url.contains("https://www.vmcshop.com/goback")) {
                if (mIsFromPay) {
                    backRoot();
                } else {
                    if (payment_webview.canGoBack()) {
                        WebBackForwardList bf1 = payment_webview.copyBackForwardList();
                        // Index 0 is the oldest history entry, not the previous page. If that
                        // first page was loaded without credentials and a contactId is now stored,
                        // it is reloaded with them: '...?uid=&userToken=' becomes
                        // '...?uid=42&userToken=abc'. isGobackClear then makes it the only history
                        // entry.
                        String goBackUrl = bf1.getItemAtIndex(0).getUrl();
                        SpUtil spUtil = new SpUtil(activity);
                        if (goBackUrl.contains("uid=&userToken=") && !"".equals(spUtil.getStringValue("contactId"))) {
                            String newUrl = goBackUrl.replace("uid=&userToken=", "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token"));
                            isGobackClear = true;
                            view.loadUrl(newUrl);
                        } else {
                            payment_webview.goBack();
                        }
                    } else {
                        finish();
                    }
                }
                return true;
            } else if (url.contains("newview")) {
                Intent intent = new Intent(activity, SecondMyShopMallDetailWebView.class);
                intent.putExtra("url", url);

                if (url.contains("cart.html")){
                    intent.putExtra("refresh", true);
                }

                startActivityForResult(intent, 10000);
                return true;
            } else if (url.contains("https://www.vmcshop.com/share")) {
                handleShare(url);
                return true;
            } else if (url.contains("http://jiadou.no.active")) {//加豆未激活
                Intent intent = new Intent(activity, JiadouPWDActivity.class);
                intent.putExtra("status", 2);
                startActivityForResult(intent, 1000);
                return true;
            } else if (url.contains("ubalance-password")) {//重置密码
                Intent intent = new Intent(MyShopMallDetailWebView.this, JiadouPWDActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
                return true;
            }
            // URLs that already carry uid=, and checkout-payment pages, load directly without
            // credentials being added again. A URL rewritten by the last branch contains uid=, so
            // if it comes back through this method it lands here and is not extended twice.
            if (url.contains("uid=") || url.contains("checkout-payment")) {
                view.loadUrl(url);
                return false;
            } else if (url.contains("cart-fastbuy-")) {
                Intent intent = new Intent(activity, SecondMyShopMallDetailWebView.class);
                intent.putExtra("url", url);
                startActivityForResult(intent, 10000);
                return true;
            } else if (!isMallHost(url)) {
                return false;
            } else {
                // The remaining mall URLs get the stored credentials appended with '?' or '&', the
                // same way init does it.
                String userUrl = url;
                if (userUrl.contains("?")) {
                    userUrl += "&";
                } else {
                    userUrl += "?";
                }
                userUrl += "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token");
                view.loadUrl(userUrl);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4743,
                    new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            // isGobackClear is one-shot and cleared here. isPayProcessSuccess stays set, so every
            // later page also clears the history.
            if (isGobackClear) {
                payment_webview.clearHistory();
                isGobackClear = false;
            }
            if (isPayProcessSuccess) {
                payment_webview.clearHistory();
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 4744,
                    new Class[]{WebView.class, String.class, Bitmap.class}, void.class).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            // Hides the error view at the start of each load, so a successful retry or a new page
            // does not keep showing it.
            error_page.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int error, String description, String errorUrl) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(error), description, errorUrl}, this,
                    changeQuickRedirect, false, 4745,
                    new Class[]{WebView.class, int.class, String.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onReceivedError(webView, error, description, errorUrl);
            // Any load error shows the error view; its tv_retry_my_web button calls reload.
            error_page.setVisibility(View.VISIBLE);
        }

    }

    public boolean isMainUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4715,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String pattern = "http://[0-9]+.mall.acme.example/m/";
        return Pattern.compile(pattern).matcher(url).matches();
    }

    private boolean isMallHost(String url) {
        // A URL with no host, such as tel: or a malformed string, is never a mall host.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Before init has set mOriginUrl, originHost is null, and equalsIgnoreCase(null) is false,
        // so only the two domain checks can pass.
        String originHost = mOriginUrl == null ? null : Uri.parse(mOriginUrl).getHost();
        String lowerHost = host.toLowerCase();
        // Three tests, any of which is enough: the same host as the start URL ignoring case, the
        // mall domain itself, or a subdomain of it. The leading dot in the suffix means a host
        // that only ends in the same text without a dot boundary fails.
        return lowerHost.equalsIgnoreCase(originHost)
                || lowerHost.equals("mall.acme.example")
                || lowerHost.endsWith(".mall.acme.example");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 4716, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 is PaySuccessWebView, 3 login, 10 ZhaoHangPayActivity, 1000 the
        // password screen, 10000 the nested web view, and FILECHOOSER_RESULTCODE the image
        // chooser. RESULT_OK from the pay result page finishes this screen and passes RESULT_OK up
        // when isFromMe.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (isFromMe) {
                setResult(RESULT_OK);
            }
            finish();
            return;
        } else if (requestCode == 0 && resultCode == 1) {
            if (isFromMe) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            String url = data.getStringExtra("url");
            payment_webview.loadUrl(url);
            isPayProcessSuccess = true;
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (isNeedReload) {
                if (reloadUrl.contains("?")) {
                    reloadUrl += "&";
                } else {
                    reloadUrl += "?";
                }
                reloadUrl += "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token");
                isNeedReload = false;
                payment_webview.loadUrl(reloadUrl);
            } else {
                payment_webview.reload();

            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(cmbpayReturnUrl)) {
                Intent mIntent = new Intent(activity, PaySuccessWebView.class);
                mIntent.putExtra("url", cmbpayReturnUrl);
                startActivityForResult(mIntent, 0);
            }
            return;
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            payment_webview.reload();
            return;
        } else if (requestCode == 10000 && resultCode == RESULT_OK) {
            backRoot();
            return;
        }
        // Reached only when no branch above has returned. If neither chooser callback is pending,
        // the result is ignored.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && mUploadCallbackAboveL == null) return;
            // A cancelled or empty pick gives a null result, and the single-Uri callback then
            // receives imageUri. In both cases the callback is called once and then cleared.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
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

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 4717, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }
        // A ClipData list is read first, but a non-null data string then replaces it with that
        // single Uri. An OK result with no intent answers with imageUri.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null){
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Any case that leaves results null, including cancel, answers with imageUri. The callback
        // is always called exactly once and then cleared.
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
     * The three openFileChooser overloads only store the single-Uri callback and call take(). The
     * accept type and capture arguments the WebView passes are not used.
     */
    public class DetailChromeClient extends BaseWebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DetailChromeClient(ProgressWebView progressWebView) {
            super(progressWebView);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 4739,
                    new Class[]{ValueCallback.class}, void.class).isSupported) {
                return;
            }
            mUploadMessage = uploadMsg;
            take();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, changeQuickRedirect, false, 4740,
                    new Class[]{ValueCallback.class, String.class}, void.class).isSupported) {
                return;
            }
            mUploadMessage = uploadMsg;
            take();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 4741,
                    new Class[]{ValueCallback.class, String.class, String.class}, void.class).isSupported) {
                return;
            }
            mUploadMessage = uploadMsg;
            take();
        }

    }

    private void take() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4718, new Class[0], void.class).isSupported) {
            return;
        }
        // If the camera/picture permissions are already held, the chooser opens at once; otherwise
        // the superclass permission request runs instead. goAhead does not use its argument.
        if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
            goAhead(10001);
        } else {
            requestPermissionsCameraPic();
        }

    }

    @Override
    public void goAhead(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4719,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Photos go to a MyApp folder under the public Pictures directory, which is created if
        // missing. The file name includes the current milliseconds, so each call gets a new path.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Builds one capture intent per camera app, each pinned to its component and told to write
        // to imageUri. A photo then lands at a known path even when the camera app returns no
        // data.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // The gallery picker is the main chooser entry, and the camera intents are added as
        // initial choices. The pick comes back under FILECHOOSER_RESULTCODE.
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 4720, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The back key goes through this logic only when the WebView has history; otherwise it is
        // left to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && payment_webview.canGoBack()) {
            if (mIsFromPay) {
                backRoot();
                return true;
            }
            WebBackForwardList bf1 = payment_webview.copyBackForwardList();
            String goBackUrl = bf1.getItemAtIndex(0).getUrl();
            SpUtil spUtil = new SpUtil(activity);
            // Same first-entry rule as the goback URL: a first page loaded without credentials is
            // reloaded with them once a contactId exists, and isGobackClear makes it the new root.
            if (goBackUrl.contains("uid=&userToken=") && !"".equals(spUtil.getStringValue("contactId"))) {
                String newUrl = goBackUrl.replace("uid=&userToken=", "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token"));
                isGobackClear = true;
                payment_webview.loadUrl(newUrl);
            } else {
                payment_webview.goBack(); //goBack()表示返回WebView的上一页面
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public static String getNowDateString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4721,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Local time in yyyy-MM-dd HH:mm:ss. The same string is sent as the timestamp field and is
        // part of the signed text, so both must use this one value.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public void doPayment(String domain, String orderId, String appType) {
        if (PatchProxy.proxy(new Object[]{domain, orderId, appType}, this, changeQuickRedirect, false, 4722,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The loading indicator shown here is hidden in mHandler when either CALLBACK_FAILED or
        // CALLBACK_SUCCESSFUL arrives.
        showLoading();
        okHttpPostRequest(domain, orderId, appType);
    }

    public void okHttpPostRequest(final String domain, final String orderId, final String appType) {
        if (PatchProxy.proxy(new Object[]{domain, orderId, appType}, this, changeQuickRedirect, false, 4723,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // LinkedHashMap keeps insertion order, so the form fields are sent as data, timestamp, v
        // and then sign.
        Map<String, String> bodyMap = new LinkedHashMap<>();
        String timeString = getNowDateString();
        String version = InitUtil.getVersion();

        JSONObject data = new JSONObject();
        try {
            // cmbpay orders also send user_id taken from contactId; sess_id is a fixed value.
            data.putOpt("order_id", orderId);
            data.putOpt("sess_id", "acme");
            data.putOpt("app_type", appType);
            if ("cmbpay".equals(appType)) {
                data.putOpt("user_id", spUtil.getStringValue("contactId"));
            }
            bodyMap.put("data", data.toString());
            bodyMap.put("timestamp", timeString);
            bodyMap.put("v", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signed text is secret + 'data' + JSON + 'timestamp' + time + 'v' + version + secret:
        // key names in alphabetical order, followed by their values, with no separators. getSign
        // hashes it to uppercase hex.
        String sign = getSign(appSecret + "data" + data.toString() + "timestamp" + timeString + "v" + version + appSecret, true);
        bodyMap.put("sign", sign);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // The order endpoint path is appended to the domain parsed from the dopayment URL.
        String REQUEST_URL_STRING = domain + "/openapi/payapp/orderpay";
        String user_agent = payment_webview.getSettings().getUserAgentString();
        if ("1".equals(AppConfig.APP_TYPE)) {
            user_agent += ",acme-app-wechat,acme-app-cmbpay,acmeapp,app-share";
        } else {
            user_agent += ",acme-app-wechat,acme-app-cmbpay,lianmengapp,app-share";
        }
        Request request = new Request.Builder()
                .url(REQUEST_URL_STRING)
                .addHeader("User-Agent", user_agent)
                .post(builder.build())
                .build();
        OkHttpClient client = new OkHttpClient();
        // Cleared before the call, so only the reply to this request can set a return URL.
        ailpayReturnUrl = null;
        wxpayReturnUrl = null;
        cmbpayReturnUrl = null;
        Call call = client.newCall(request);
        // The callbacks run on an OkHttp worker thread, so results go to mHandler as Messages
        // instead of touching views here.
        call.enqueue(new OkHttpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 4735,
                        new Class[]{Call.class, IOException.class}, void.class).isSupported) {
                    return;
                }
                // A network failure becomes CALLBACK_FAILED with a fixed toast text.
                Message msg = new Message();
                msg.what = CALLBACK_FAILED;
                msg.obj = "服务器异常";
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4736,
                        new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                // The body is read once as a string. A 'result' of 'success' sends the whole JSON
                // plus payType and domain in the Message bundle; any other result sends the
                // server's msg text; unparsable JSON sends the fixed text.
                String result = response.body().string();
                try {
                    JSONObject resultObject = new JSONObject(result.toString());
                    if ("success".equals(resultObject.optString("result"))) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        msg.what = CALLBACK_SUCCESSFUL;
                        msg.obj = resultObject;
                        bundle.putString("payType", appType);
                        bundle.putString("domain", domain);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = CALLBACK_FAILED;
                        msg.obj = resultObject.optString("msg");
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

    public static String getSign(String str, boolean upperCase) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Byte(upperCase ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 4724, new Class[]{String.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // If MD5 is unavailable, null is returned and used as the sign field.
            return null;
        }
        // Each char is narrowed to its low byte before hashing, so the input is expected to be
        // single-byte text.
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = md5.digest(byteArray);

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // '& 0xff' turns the signed byte into 0..255, and values under 16 get a leading 0 so
            // every byte becomes two hex digits. Byte -1 gives 'ff' and byte 10 gives '0a'; the 16
            // digest bytes give 32 characters.
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        // With upperCase, '0a' becomes '0A'; okHttpPostRequest always asks for uppercase.
        if (upperCase) {
            return hexValue.toString().toUpperCase();
        } else {
            return hexValue.toString();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4738,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw PayTask string into a result and a status.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");

                        // The result page opens, under request code 0, only after status 9000 and
                        // only when ailpayReturnUrl is stored. The other statuses show a toast and
                        // nothing more.
                        if (!TextUtils.isEmpty(ailpayReturnUrl)) {
                            Intent intent = new Intent(activity, PaySuccessWebView.class);
                            intent.putExtra("url", ailpayReturnUrl);
                            startActivityForResult(intent, 0);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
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
                    break;
                }
                case SDK_CHECK_FLAG: {
                    toast("检查结果为：" + msg.obj);
                    break;
                }
                case CALLBACK_FAILED: {
                    // Both server outcomes hide the loading indicator shown by doPayment.
                    hideLoading();
                    String message = (String) msg.obj;
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                }
                case CALLBACK_SUCCESSFUL: {
                    hideLoading();
                    JSONObject res = (JSONObject) msg.obj;
                    // payType and domain come from the bundle set in onResponse; their empty
                    // defaults match no payment branch.
                    if (res != null) {
                        String result = res.optString("result");
                        JSONObject data = res.optJSONObject("data");
                        String payType = "";
                        String domain = "";
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            payType = bundle.getString("payType");
                            domain = bundle.getString("domain");
                        }
                        if (data != null) {
                            // Each pay type builds its return URL from domain and bill_id (bill_id
                            // 77 gives <domain>/checkout-payresult-77.html) and then starts its
                            // flow. These are PayTask with the sign string, WXPayFeature with the
                            // data and return URL, or ZhaoHangPayActivity under request code 10
                            // with submit_str and type '1'.
                            if ("aliapppay".equals(payType) && !"".equals(data)) {//阿里支付
                                String sign = data.optString("sign");
                                String billId = data.optString("bill_id");
                                ailpayReturnUrl = domain + "/checkout-payresult-" + billId + ".html";
                                alipay(sign);
                            } else if ("wxapppay".equals(payType) && !"".equals(data)) {//微信支付
                                String billId = data.optString("bill_id");
                                wxpayReturnUrl = domain + "/checkout-payresult-" + billId + ".html";
                                new WXPayFeature(activity).pay(data, wxpayReturnUrl);
                            } else if ("cmbpay".equals(payType) && !"".equals(data)) {//招行支付
                                Intent intent = new Intent(activity, ZhaoHangPayActivity.class);
                                String submitStr = data.optString("submit_str");
                                String billId = data.optString("bill_id");
                                cmbpayReturnUrl = domain + "/checkout-payresult-" + billId + ".html";
                                intent.putExtra("type", "1");
                                intent.putExtra("data", submitStr);
                                startActivityForResult(intent, 10);
                            }
                            // Set whenever data is present, even for an unmatched payType, so
                            // onStop will reload the page once.
                            mIsPrePay = true;
                        } else {
                            // A success reply without a data object only shows a toast, and
                            // mIsPrePay stays unchanged.
                            Toast.makeText(activity, "支付失败,订单数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付<br>
     */
    public void alipay(final String orderInfo) {
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 4725,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // PayTask.pay blocks until the payment UI returns. It therefore runs on its own thread,
        // and its result string reaches mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4737, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4726, new Class[0], void.class).isSupported) {
            return;
        }
        // Pending handler messages are dropped so that queued results do not act on the destroyed
        // screen. The receiver registered in onCreate is removed before super.onDestroy.
        payment_webview.destroy();
        mHandler.removeMessages(CALLBACK_FAILED);
        mHandler.removeMessages(CALLBACK_SUCCESSFUL);
        mHandler.removeMessages(SDK_PAY_FLAG);
        mHandler.removeMessages(SDK_CHECK_FLAG);
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }

    /**
     * 商铺详情分享处理
     */
    public void handleShare(String url) {

        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4727, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        // Everything after 'param=' is taken, so param must be the last query parameter.
        String param = "";

        if(url.contains("param=")) {
            param = url.substring(url.indexOf("param=") + 6);
        }

        String title = "";
        String text = "";
        String picUrl = "";
        String shareUrl = "";

        if(param.length() > 0) {
            try {
                // The value is URL-decoded to JSON with keys n (title), c (text), i (picture) and
                // url. For example, %7B%22n%22%3A%22Hi%22%7D decodes to {"n":"Hi"}, giving title
                // Hi and empty strings for the rest. On a parse failure the fields keep what was
                // read before it.
                String jsonString = URLDecoder.decode(param, "UTF-8");
                JSONObject jsonObject = new JSONObject(jsonString);
                title = jsonObject.optString("n");
                text = jsonObject.optString("c");
                picUrl = jsonObject.optString("i");
                shareUrl = jsonObject.optString("url");
            } catch (Exception e) {
                // 参数解析失败时使用已取得的值
            }
        }

        News news = new News();
        // An empty title or text is replaced by a single space before being passed to
        // ShopShareUtils; picUrl and shareUrl may stay empty.
        if (StringUtils.isEmpty(title)) {
            news.setTitle(" ");
        } else {
            news.setTitle(title);
        }
        news.setUrl(shareUrl);
        if (StringUtils.isEmpty(text)) {
            news.setText(" ");
        } else {
            news.setText(text);
        }
        news.setPic(picUrl);
        mShare.showMenuDialog(news, shareUrl);

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4728, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Resetting here lets each resume allow one more OrderSubmitted reload.
        mIsOrderSubmitted = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4729, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        // onStop runs when a payment screen covers this one. mIsPrePay makes the reload happen
        // once per started payment, so the page is reloaded by the time the user returns.
        if (mIsPrePay) {
            mIsPrePay = false;
            payment_webview.reload();
        }
    }

    /**
     * 订单提交消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(OrderSubmitted aliPaySubmitted) {
        if (PatchProxy.proxy(new Object[]{aliPaySubmitted}, this, changeQuickRedirect, false, 4730,
                new Class[]{OrderSubmitted.class}, void.class).isSupported) {
            return;
        }
        // Reloads at most once per resume, and only for screens opened with 'refresh' set.
        if(!mIsOrderSubmitted && mIsShouldRefresh) {
            payment_webview.reload();
            mIsOrderSubmitted = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4731,
                new Class[]{LoginEvent.class}, void.class).isSupported) {
            return;
        }
        // mOriginUrl already ends in '?' or '&', so the new pair attaches directly: '<page>?'
        // becomes '<page>?uid=42&userToken=abc'.
        String url = mOriginUrl + "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token");
        payment_webview.loadUrl(url);
    }
}
