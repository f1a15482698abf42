/*
 * Shows a web storefront in a ProgressWebView: the launch URL gets the stored token, contact id
 * and project id appended, and LinbaoViewClient steers every navigation. Login, phone, goback and
 * payment links are intercepted, and a checkout-dopayment link becomes a signed multipart POST to
 * the store's orderpay endpoint. The reply travels through mHandler to the Alipay PayTask,
 * WXPayFeature or ZhaoHangPayActivity. Background threads only post Messages, so mHandler does all
 * UI work on the main thread. Page file choosers are answered in onActivityResult through two
 * one-shot callbacks, and a LoginEvent reloads the original URL with fresh credentials.
 */
package com.renvelor.brc.ui.category;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.belsalin.community.event.LoginEvent;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.life.LifeFragment;
import com.renvelor.brc.ui.life.PaySuccessWebView;
import com.renvelor.brc.ui.management.ZhaoHangPayActivity;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.OkHttpCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.ShopShareUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LinbaoWebViewActivity extends BaseActivity2 {

    /**
     * Passed to every PatchProxy.proxy guard in the outer class; whenever the proxy reports
     * isSupported, the guarded method returns at once, using the proxy's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.linbao_webview)
    ProgressWebView linbaoWebview;
    @BindView(R.id.tv_retry_my_web)
    TextView tvRetryMyWeb;

    /**
     * When true, reaching the my-orders page closes this screen instead of showing it.
     */
    private boolean isFromMe;
    private String mLoadUrl = null;
    /**
     * One-shot callback for the single-Uri openFileChooser variants; onActivityResult answers it
     * under FILECHOOSER_RESULTCODE and then nulls it, so each chooser gets exactly one answer.
     */
    private ValueCallback<Uri> mUploadMessage;//文件上传回调
    /**
     * One-shot callback from onShowFileChooser; onActivityResult answers it under
     * REQUEST_SELECT_FILE with an array, or null on cancel.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private ShopShareUtils mShare;
    /**
     * Set just before the goback path reloads the first history entry with credentials;
     * onPageFinished then clears history once and resets it.
     */
    private boolean isGobackClear;
    private boolean isPayProcessSuccess;
    /**
     * Becomes true once a URL containing the my-orders marker is seen; from then on a goback link
     * ends the screen through backRoot instead of walking history.
     */
    private boolean mIsFromPay;
    private boolean mIsShouldRefresh;
    /**
     * Wraps both ends of the string that okHttpPostRequest hashes into "sign", so the server must
     * hold the same value for a request to verify.
     */
    private String appSecret = "YOUR_APP_SECRET";
    /**
     * Result pages for the three pay channels, each built in mHandler as domain +
     * "/checkout-payresult-" + bill id + ".html" and reset to null before every new payment
     * request, so an earlier order's page is never reused.
     */
    private String ailpayReturnUrl;
    private  String wxpayReturnUrl;
    private String cmbpayReturnUrl;

    /**
     * What codes for mHandler messages; the request codes below belong to startActivityForResult,
     * a separate namespace, so SDK_PAY_FLAG and FILECHOOSER_RESULTCODE can both be 1 without
     * clashing.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Only these two request codes are handled in onActivityResult; the codes 0, 3 and 10 used
     * elsewhere go to the superclass alone.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQUEST_SELECT_FILE = 2;
    private static final int CALLBACK_FAILED = 3;
    private static final int CALLBACK_SUCCESSFUL = 4;
    private String mOriginUrl;
    private BroadcastReceiver wxReceiver;

    /**
     * Routes page file-input requests to the system picker and parks the web engine's callback in
     * a field of the activity until the picker returns.
     */
    public class LinbaoWebChromeViewClient extends BaseWebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LinbaoWebChromeViewClient(ProgressWebView webView) {
            super(webView);
        }

        // 网页请求选择文件时打开系统文件选择器
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            if (PatchProxy.proxy(new Object[]{valueCallback}, this, changeQuickRedirect, false, 3759, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // acceptType and capture are not consulted; this variant and the three-argument one
            // always ask for images, while the two-argument variant allows any type.
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            if (PatchProxy.proxy(new Object[]{valueCallback, acceptType}, this, changeQuickRedirect, false, 3760, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (PatchProxy.proxy(new Object[]{valueCallback, acceptType, capture}, this, changeQuickRedirect, false, 3761, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 3762, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            // An unanswered earlier callback is answered with null first, so the earlier page
            // request ends as cancelled rather than staying pending when the new one replaces it.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_SELECT_FILE);
            // Returning true tells the web view that the app has taken the request and will answer
            // filePathCallback itself.
            return true;
        }
    }

    /**
     * Built during activity construction, so it runs on the main thread; the OkHttp callback and
     * the Alipay thread post here so that toasts, dialogs and activity starts happen on that
     * thread.
     */
    public Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3749, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string returned by PayTask.pay; only the status
                    // code drives the branches below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        // The success page opens only when CALLBACK_SUCCESSFUL has filled
                        // ailpayReturnUrl for this order.
                        if (!TextUtils.isEmpty(ailpayReturnUrl)) {
                            Intent intent = new Intent(activity, PaySuccessWebView.class);
                            intent.putExtra("url", ailpayReturnUrl);
                            startActivityForResult(intent, 0);
                        }

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        toast("正在处理中");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // 该笔订单支付失败
                        toast("订单支付失败");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消
                        toast("用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // 网络连接出错
                        toast("网络连接出错");
                    } else {
                        // 其他值判断为支付失败
                        toast("支付失败，");
                    }
                    break;
                }
                case SDK_CHECK_FLAG:
                    toast("检查结果为：" + msg.obj);
                    break;
                // Every reply that came back with result "success" lands here; the JSON reply is
                // in obj, and the Bundle carries the pay channel and store domain chosen when the
                // request was made.
                case CALLBACK_SUCCESSFUL:
                    hideLoading();
                    JSONObject object = (JSONObject) msg.obj;
                    Bundle data = msg.getData();
                    String result = "";
                    String payType = "";
                    String domain = "";
                    if (object != null) {
                        result = object.optString("result");
                        JSONObject dataObj = object.optJSONObject("data");
                        // If the Bundle is missing, payType and domain stay empty, no channel
                        // branch below matches, and nothing further happens.
                        if (data != null) {
                            payType = data.getString("payType");
                            domain = data.getString("domain");

                        }
                        if (dataObj != null) {
                            if ("aliapppay".equals(payType) && !"".equals(dataObj)) {
                                String sign = dataObj.optString("sign");
                                String billId = dataObj.optString("bill_id");
                                ailpayReturnUrl = domain + "/checkout-payresult-" + billId + ".html";
                                alipay(sign);
                            } else if ("wxapppay".equals(payType) && !"".equals(dataObj)) {
                                String billId = dataObj.optString("bill_id");
                                wxpayReturnUrl = domain + "/checkout-payresult-" + billId + ".html";
                                // WXPayFeature receives the whole data object together with the
                                // return page it should lead to.
                                new WXPayFeature(activity).pay(dataObj,wxpayReturnUrl);
                            } else if ("cmbpay".equals(payType) && !"".equals(dataObj)) {
                                // The merchant-bank channel passes submit_str to
                                // ZhaoHangPayActivity with type "1"; request code 10 is not
                                // handled in onActivityResult.
                                Intent intent = new Intent(activity, ZhaoHangPayActivity.class);
                                String submit_str = dataObj.optString("submit_str");
                                String billId = dataObj.optString("bill_id");
                                cmbpayReturnUrl = domain + "/checkout-payresult-" + billId + ".html";
                                intent.putExtra("type", "1");
                                intent.putExtra("data", submit_str);
                                startActivityForResult(intent, 10);
                            }
                        }else {
                            // A successful reply whose "data" is absent or not an object ends here
                            // without starting any payment.
                            Toast.makeText(activity,"支付失败,订单数据错误",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Carries the text for the toast: the server's "msg" field or the fixed
                // server-error message.
                case CALLBACK_FAILED:
                    hideLoading();
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(activity,errorMsg,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "url" extra is required; HTML-escaped ampersands are turned back, e.g.
        // "p?a=1&amp;b=2" becomes "p?a=1&b=2".
        mLoadUrl = getIntent().getStringExtra("url");
        mLoadUrl = mLoadUrl.replace("&amp;", "&");
        // Keeps the URL without credentials; addSetCookie and onEvent build on it, so it must be
        // set before addSetCookie runs.
        mOriginUrl = mLoadUrl;
        boolean hasCookie = getIntent().getBooleanExtra("cookie", false);
        if (hasCookie) {
            addSetCookie();
        }
        //初始化 webview 控件
        linbaoWebview.setScrollBarStyle(ProgressWebView.SCROLLBARS_INSIDE_OVERLAY);
        linbaoWebview.setScrollContainer(true);
        WebSettings webSetting = linbaoWebview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        JsInterface jsInterface = new JsInterface();
        // Page scripts reach JsInterface through the global name "vallevel", e.g.
        // vallevel.close().
        linbaoWebview.addJavascriptInterface(jsInterface, "vallevel");
        //设置是否开启密码保存功能
        webSetting.setSavePassword(false);
        //设置是否开启表单数据的保存
        webSetting.setSaveFormData(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLoadUrl = mLoadUrl + "token=" + spUtil.getStringValue("token") + "&userId=" + spUtil.getStringValue("contactId") + "&projectID=" + spUtil.getStringValue("projectId");

        linbaoWebview.loadUrl(mLoadUrl);
        linbaoWebview.setWebViewClient(new LinbaoViewClient(linbaoWebview));
        linbaoWebview.setWebChromeClient(new LinbaoWebChromeViewClient(linbaoWebview));
    }
    public void addSetCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Uri uri = Uri.parse(mOriginUrl);
        try {
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            // All existing cookies are wiped first, so after this call store_domain is the only
            // cookie the engine holds.
            cm.removeSessionCookie();
            cm.removeAllCookie();
            // With ShopId 15 the cookie is "store_domain=15.mall.shop.example".
            String cookie = "" + String.format("store_domain=%s", spUtil.getIntegerValue("ShopId") + ".mall.shop.example");
            cm.setCookie(uri.getScheme() + "://" + uri.getAuthority(), cookie);
            // Before API 21 the cookie store is pushed to disk through CookieSyncManager; later
            // versions use CookieManager.flush.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this).sync();
            } else {
                CookieManager.getInstance().flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public class JsInterface {

        public static ChangeQuickRedirect changeQuickRedirect;

        @JavascriptInterface
        public void close() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3751, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Ends this activity as if the user had left it.
            finish();
        }

        @JavascriptInterface
        public void userLogin () {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3752, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Opens the login screen without awaiting a result; the page reload after login is
            // done by onEvent when a LoginEvent arrives.
            Intent intent = new Intent(activity,LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Decides per navigation whether to close, redirect to a native screen, start a payment or let
     * the page load; returning true means the URL was consumed here.
     */
    public class LinbaoViewClient extends BaseWebClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LinbaoViewClient(ProgressWebView webView) {

            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3753, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            BrcLog.e("正在加载", url.toString());
            // Only applies when isFromMe is set; the match is on an exact http URL, so other forms
            // of that page load normally.
            if (isFromMe && url.contains("http://mall.shop.example/m/my-orders.html")) {
                finish();
                return true;
            }
            // Remembers that the user passed through the orders page after paying, which changes
            // how a later goback link behaves.
            if (url.contains("my-orders-http:_x__x")){
                mIsFromPay = true;
            }

            if (url.contains("passport-login")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("isToMain", false);
                String subStr = "/m/passport-login";
                String subUrl = url.substring(0, url.indexOf(subStr));
                intent.putExtra("url", subUrl);
                startActivityForResult(intent, 3);
                return true;
            }
            // Phone links open a confirm dialog; only the right button dials, by handing the tel:
            // URL to ACTION_VIEW.
            if (url.startsWith("tel:")){
                new CommonDialog.noIconBuilder(activity)
                        .setMessage("您要拨打此号码吗？")
                        .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(final CommonDialog dialog) {
                                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3758, new Class[]{CommonDialog.class}, Void.TYPE);
                                if (proxy.isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        })
                        .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(final CommonDialog dialog) {
                                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3757, new Class[]{CommonDialog.class}, Void.TYPE);
                                if (proxy.isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                                Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(callIntent);
                            }
                        })
                        .create();
                return true;
            }
            // A URL that contains "checkout-dopayment" without the trailing dash is neither loaded
            // nor consumed here; it falls through to the generic load at the end.
            if (url.contains("checkout-dopayment")) {
                if (url.contains("checkout-dopayment-")) {
                    String domain = url.substring(0, url.indexOf(".com.cn") + 7);
                    String host = Uri.parse(domain).getHost();
                    // The payment request is sent only if that host equals the launch URL's host,
                    // is mall.shop.example, or ends in ".mall.shop.example"; any other host
                    // consumes the link and does nothing.
                    if (host == null || !(host.equalsIgnoreCase(Uri.parse(mOriginUrl).getHost())
                            || host.equalsIgnoreCase("mall.shop.example") || host.toLowerCase().endsWith(".mall.shop.example"))) {
                        return true;
                    }
                    // From the same example, orderId is "123" (between the marker and ".html") and
                    // app_type is "cmbpay" (everything after "app_type=").
                    String orderId = url.substring(url.indexOf("checkout-dopayment-") + 19, url.indexOf(".html"));
                    String app_type = url.substring(url.indexOf("app_type=") + 9);
                    doPayment(domain, orderId, app_type);
                    return true;
                }
            } else if (LifeFragment.isMainUrl(url)) {
                finish();
                return true;
            } else if (url.contains("https://www.storefront.example/goback")) {
                if (mIsFromPay) {
                    backRoot();
                } else{
                    if (linbaoWebview.canGoBack()) {
                        // The oldest history entry is the page the user first landed on.
                        String firstUrl = linbaoWebview.copyBackForwardList().getItemAtIndex(0).getUrl();
                        SpUtil spUtil  = new SpUtil(activity);
                        if (firstUrl.contains("uid=&userToken=")&&!"".equals(spUtil.getStringValue("contactId"))){
                            // Example: "...uid=&userToken=" becomes "...uid=42&userToken=T" for
                            // contact id 42 and token T, so a page first opened logged out comes
                            // back logged in; isGobackClear then drops the history.
                            String replaceUrl = firstUrl.replace("uid=&userToken=", "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token"));
                            isGobackClear = true;
                            view.loadUrl(replaceUrl);
                        }else {
                            linbaoWebview.goBack();
                        }
                    } else {
                        finish();
                    }
                }
                return true;
            }
            // Any URL not matched above is loaded in this same web view.
            view.loadUrl(url);
            return false;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3754, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only whether a cookie exists for the finished URL is logged, never its value.
            String cookie = CookieManager.getInstance().getCookie(url);
            // 只记录是否存在 Cookie，不输出其内容
            BrcLog.e("Cookies", "Cookies = " + (cookie != null ? "[present]" : "null"));
            super.onPageFinished(view, url);
            // Clearing history after the credentialled reload finishes means Back cannot return to
            // the logged-out pages.
            if (isGobackClear) {
                linbaoWebview.clearHistory();
                isGobackClear = false;
            }
            // While isPayProcessSuccess is true, history is cleared after every page load, not
            // once.
            if (isPayProcessSuccess){
                linbaoWebview.clearHistory();
            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{view, url, bitmap}, this, changeQuickRedirect, false, 3755, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, bitmap);
        }
        @Override
        public void onLoadResource(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3756, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onLoadResource(view, url);
        }
    }

    /**
     * Reports RESULT_OK so the launching screen can tell the user left after paying.
     */
    private void backRoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    public void doPayment(String domain, String orderId, String app_type) {
        if (PatchProxy.proxy(new Object[]{domain, orderId, app_type}, this, changeQuickRedirect, false, 3738, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading indicator shown here is hidden in mHandler under both CALLBACK_SUCCESSFUL
        // and CALLBACK_FAILED.
        showLoading();
        okHttpPostRequest(domain, orderId, app_type);
    }

    public void okHttpPostRequest(final String domain, String orderId, final String app_type) {
        if (PatchProxy.proxy(new Object[]{domain, orderId, app_type}, this, changeQuickRedirect, false, 3739, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A LinkedHashMap keeps insertion order, so the form parts go out as data, timestamp, v,
        // sign.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        String timestamp = getNowDateString();
        String version = InitUtil.getVersion();
        JSONObject data = new JSONObject();
        try {
            data.putOpt("order_id", orderId);
            // sess_id is always the fixed string "vallevel", not a session value.
            data.putOpt("sess_id", "vallevel");
            data.putOpt("app_type", app_type);
            // Only the cmbpay channel sends user_id, taken from the stored contact id.
            if ("cmbpay".equals(app_type)) {
                data.putOpt("user_id", spUtil.getStringValue("contactId"));
            }
            paramsMap.put("data", data.toString());
            paramsMap.put("timestamp", timestamp);
            paramsMap.put("v", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signed text concatenates key names and values in the same order as the form, wrapped
        // by appSecret on both sides, e.g. S + "data{...}timestamp2x:yv1.0" + S, and getSign turns
        // it into an uppercase MD5 hex string.
        String sign = appSecret + "data" + data.toString() + "timestamp" + timestamp + "v" + version + appSecret;
        String sign2 = getSign(sign, true);
        paramsMap.put("sign", sign2);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (Map.Entry<String, String> prams : paramsMap.entrySet()) {
            builder.addFormDataPart(prams.getKey(), prams.getValue());
        }
        String weburl = domain + "/openapi/payapp/orderpay";
        String userAgent = linbaoWebview.getSettings().getUserAgentString();
        // The channel tokens appended to the web view's own user agent let the server offer app
        // payment options; the third token depends on AppConfig.APP_TYPE being "1".
        if ("1".equals(AppConfig.APP_TYPE)) {
            userAgent = userAgent + ",vallevel-app-wechat,vallevel-app-cmbpay,jiaobaoapp,app-share";
        } else {
            userAgent = userAgent + ",vallevel-app-wechat,vallevel-app-cmbpay,lianmengapp,app-share";
        }
        Request request = new Request.Builder()
                .url(weburl)
                .addHeader("User-Agent", userAgent)
                .post(builder.build())
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        //清空
        ailpayReturnUrl = null;
        wxpayReturnUrl = null;
        cmbpayReturnUrl = null;
        // The OkHttp callbacks do no UI work themselves; each outcome becomes a Message for
        // mHandler.
        okHttpClient.newCall(request).enqueue(new OkHttpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 3747, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Message message = new Message();
                message.what = CALLBACK_FAILED;
                message.obj = "服务器异常";
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 3748, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body is read once into a string here; a non-JSON body goes to the catch
                // below.
                String responseBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.toString());
                    String result = jsonObject.optString("result");
                    // Only result "success" continues to payment; the pay channel and domain
                    // travel in a Bundle because obj already holds the JSON reply.
                    if ("success".equals(result)) {
                        Message message = new Message();
                        Bundle b = new Bundle();
                        message.what = CALLBACK_SUCCESSFUL;
                        message.obj = jsonObject;
                        b.putString("payType", app_type);
                        b.putString("domain", domain);
                        message.setData(b);
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = CALLBACK_FAILED;
                        String msg = jsonObject.optString("msg");
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = CALLBACK_FAILED;
                    message.obj = "服务器异常";
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Builds a News item from the query after "param=" and passes it to mShare's share menu.
     */
    public void handleShare(String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3740, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String param = "";
        String title = "";
        String content = "";
        String thumb = "";
        String url = "";
        News news = new News();

        // Everything after the first "param=" is taken, including any later query parameters.
        if (params.contains("param=")) {
            param = params.substring(params.indexOf("param=") + 6);
        }
        if (param.length() > 0) {
            JSONObject json;
            try {
                // The value is URL-decoded as UTF-8 and read as JSON with keys n (title), c
                // (text), i (picture) and url; any decode or parse failure leaves all four empty.
                String decode = URLDecoder.decode(param, "UTF-8");
                json = new JSONObject(decode);
                title = json.optString("n");
                content = json.optString("c");
                thumb = json.optString("i");
                url = json.optString("url");
            } catch (Exception ignored) {
            }
        }


        // Empty title or text is replaced by a single space, so the share item never carries an
        // empty title or text.
        if (StringUtils.isEmpty(title)) {
            news.setTitle(" ");
        } else {
            news.setTitle(title);
        }
        news.setUrl(url);

        if (StringUtils.isEmpty(content)) {
            news.setText(" ");
        } else {
            news.setText(content);
        }
        news.setPic(thumb);
        mShare.showMenuDialog(news, url);
    }
    /**
     * Runs Alipay's PayTask with the signed order string on a new thread and reports the raw
     * result to mHandler as SDK_PAY_FLAG.
     */
    public void alipay(final String orderInfo) {
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false, 3741, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // PayTask.pay blocks until the payment flow ends, so it runs off the main thread; the
        // result returns to the UI only through mHandler.
        Runnable payRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3750, new Class[0], Void.TYPE).isSupported) {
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
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Returns the MD5 of text as 32 hex digits, uppercased when isUpperCase is set, or null if MD5
     * is unavailable.
     */
    public static String getSign(String text, boolean isUpperCase) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Byte(isUpperCase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3742, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Each char is cut to its low 8 bits, so for ASCII text the bytes match its UTF-8
        // encoding; characters above 255 lose their high bits.
        char[] mChars = text.toCharArray();
        byte[] b = new byte[mChars.length];
        for (int i = 0; i < mChars.length; i++) {
            b[i] = (byte) mChars[i];
        }
        byte[] digest = md5.digest(b);
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Masking gives 0 to 255, and single-digit values get a leading zero: byte 0x0A gives
            // "0a", uppercased to "0A", which keeps every byte at two digits.
            int v = digest[i] & 0xFF;
            if (v < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(v));
        }

        if (isUpperCase) {
            return hexString.toString().toUpperCase();
        } else {
            return hexString.toString();
        }
    }
    /**
     * Timestamp for the signed request, in the default time zone and locale, 24-hour clock, to the
     * second; the same string is both sent and signed.
     */
    public static String getNowDateString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3743, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_linbao_webview;
    }

    /**
     * Answers whichever page file callback is pending; a cancelled pick or a missing Intent gives
     * null, which the page reads as no file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_FILE) {
            if (mUploadCallbackAboveL != null) {
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                // The array callback receives at most one Uri, since only data.getData() is read.
                mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                mUploadCallbackAboveL = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage != null) {
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Runs on the main thread when a LoginEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3744, new Class[]{LoginEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilt from mOriginUrl, so the credentials from the earlier load are not repeated; the
        // same separator rule as in initView applies.
        String info = "token=" + spUtil.getStringValue("token") + "&userId=" + spUtil.getStringValue("contactId") + "&projectID=" + spUtil.getStringValue("projectId");
        // History, find matches, form data and cache are cleared so nothing from the previous
        // session shows or is reachable with Back.
        linbaoWebview.clearHistory();
        linbaoWebview.clearMatches();
        linbaoWebview.clearFormData();
        linbaoWebview.clearCache(true);
        linbaoWebview.loadUrl(mOriginUrl + info);
    }

   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3745, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
       if (proxy.isSupported) {
           return (Boolean) proxy.result;
       }
       // The Back key walks web history first; only when there is none does the default handling
       // run.
       if (keyCode == KeyEvent.KEYCODE_BACK && linbaoWebview.canGoBack()) {
           linbaoWebview.goBack();
           return true;
       }
       return super.onKeyDown(keyCode, event);
   }

}
