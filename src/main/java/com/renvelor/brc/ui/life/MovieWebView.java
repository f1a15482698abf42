/*
 * Hosts a payment-capable web page in a ProgressWebView and connects it to native features. init
 * builds the start address, adding the signed login query from getParam when the user is logged
 * in, and initData sets the user agent and loads the page. DetailWebClient then intercepts special
 * addresses to open login, a dialer, WeChat Pay or Alipay, or to close the screen. Alipay runs on
 * a worker thread and reports back through mHandler, while WeChat Pay results arrive by broadcast
 * to wxReceiver, which loads the matching return address. A finished login comes back through
 * onActivityResult, which reloads the current page with fresh credentials.
 */
package com.renvelor.brc.ui.life;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONObject;

public class MovieWebView extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_retry_my_web)
    private TextView tv_retry_my_web;
    @ViewInject(R.id.payment_webview)
    private ProgressWebView payment_webview;
    /**
     * Shown by either error callback in DetailWebClient and hidden again at every page start;
     * while it is visible, the back key closes the activity.
     */
    @ViewInject(R.id.error_page)
    private View error_page;
    /**
     * Start address from the intent; when the user is logged in it also carries the query built by
     * getParam.
     */
    private String url;
    private SpUtil spUtil;
    /**
     * Message code posted by the Alipay worker thread; the handler reads msg.obj as the raw result
     * string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    private Uri imageUri;
    /**
     * wxpayReturnUrl is set by handleWXpay and acts as the prefix that wxReceiver requires before
     * loading a broadcast address.
     */
    private String cmbpayReturnUrl, ailpayReturnUrl, wxpayReturnUrl;
    private BroadcastReceiver wxReceiver;
    /**
     * isGobackClear is a one-shot flag: the next finished page clears the history and resets it to
     * false.
     */
    private boolean isGobackClear,isFromMe;
    /**
     * CALLBACK_FAILED also serves as the request code for LoginActivity, which onActivityResult
     * checks for.
     */
    private static final int CALLBACK_SUCCESSFUL = 4;
    private static final int CALLBACK_FAILED = 3;
    /**
     * Appended to contactId and phone before hashing in getParam.
     */
    private String appSecret = "YOUR_APP_SECRET";
    private String reloadUrl;
    private boolean isNeedReload;
    /**
     * While this is true, every finished page clears the history, because nothing resets it.
     */
    private boolean isPayProcessSuccess;

    /**
     * Created without a Looper argument, so it binds to the thread building the activity, which
     * lets the Alipay thread's result update the UI safely.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            PayResult payResult;
            String resultStatus;
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    hideLoading();
                    // PayResult splits the raw string, and resultStatus alone picks the toast.
                    payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        if (!TextUtils.isEmpty(ailpayReturnUrl)) {
                            Intent intent = new Intent(MovieWebView.this.activity, PaySuccessWebView.class);
								intent.putExtra("url", ailpayReturnUrl);

                            // Request code 0 is not handled by onActivityResult, so the result of
                            // the success page is ignored.
                            MovieWebView.this.startActivityForResult(intent, 0);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为“8000”则代表支付结果正在处理中
                        toast("正在处理中");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        toast( "订单支付失败");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        toast("用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        toast("网络连接出错");
                    } else {
                        toast("支付失败，");
                    }
                    break;
                case SDK_CHECK_FLAG:
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_shopmall_detail_webview_activity);
        // Injection must run before init, which uses tv_retry_my_web, and init must run before
        // initData, which loads url.
        ViewUtils.inject(this);

        init();
        initData();

        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only addresses that start with wxpayReturnUrl are loaded, so broadcasts that
                // arrive before any WeChat payment has set it are ignored.
                if ("com.renvelor.brc.ui.life.wxReceiver".equals(intent.getAction())) {
                    String action = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(wxpayReturnUrl)
                            && action.startsWith(wxpayReturnUrl)) {
                        payment_webview.loadUrl(action);
                    }
                }

            }
        };
        // wxReceiver注册一条广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvelor.brc.ui.life.wxReceiver");
        filter.setPriority(6666);
        // Paired with unregisterReceiver in onDestroy; the receiver lives exactly as long as the
        // activity.
        registerReceiver(wxReceiver, filter);

    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras, because getExtras is used without a check; a
        // missing "url" becomes an empty string.
        url = extras.getString("url", "");

        isFromMe = extras.getBoolean("isFromMe");

        spUtil = new SpUtil(this);

        if (AppUtils.isLogin(this)) {
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            url = url + getParam();
        }

        tv_retry_my_web.setOnClickListener(this);

        // These values are stored in fields inherited from BaseActivity.
        mPageCode = getIntent().getStringExtra("page_code");
        mFullPathCode = getIntent().getStringExtra("path_page_code");
        mPageLevel = getIntent().getIntExtra("page_level", 1);
    }

    private void initData() {

        String userAgentString = payment_webview.getSettings().getUserAgentString();

        // The tags let the page detect the app; an APP_TYPE of "1" selects the alphaapp variant,
        // and any other value selects betaapp.
        if ("1".equals(AppConfig.APP_TYPE)) {
            payment_webview.getSettings().setUserAgentString(
                    userAgentString
                            + ",example-app-wechat,example-app-cmbpay,alphaapp,app-share");
        } else {
            payment_webview.getSettings().setUserAgentString(
                    userAgentString
                            + ",example-app-wechat,example-app-cmbpay,betaapp,app-share");
        }

        payment_webview.getSettings().setJavaScriptEnabled(true);
        payment_webview.requestFocus();
        payment_webview.loadUrl(url);
        payment_webview.setWebViewClient(new DetailWebClient(payment_webview));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry_my_web:
                // Reloading fires onPageStarted, which hides the error page again.
                payment_webview.reload();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CALLBACK_FAILED) {
            if (resultCode == RESULT_OK) {

                String realurl = payment_webview.getUrl();
                // Same joining rule as in init, so a page opened before login gains the
                // credentials once login returns RESULT_OK.
                if (realurl.contains("?")) {
                    realurl = realurl + "&";
                } else {
                    realurl = realurl + "?";
                }
                realurl = realurl + getParam();
                payment_webview.loadUrl(realurl);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Otherwise the back key is handed to the page's goBack() script and always consumed;
            // the page closes the screen only by navigating to the goback address.
            if (error_page.getVisibility() == View.VISIBLE) {
                finish();
                return true;
            }

            payment_webview.loadUrl("javascript:goBack()");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // MD5签名验证
    public static String getSign(String info, boolean istoUpperCase) {
        byte[] digesta = null;
        MessageDigest alga;
        try {
            alga = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        char[] chars = info.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // The cast keeps only the low eight bits of each char, so ASCII text hashes as its
            // usual bytes.
            bytes[i] = (byte) chars[i];
        }
        digesta = alga.digest(bytes);

        /** 对生成的16字节数组进行补零操作 **/
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digesta.length; i++) {
            // Masking turns a negative byte into 0–255; for example, -1 becomes 255, which is
            // written as "ff".
            int d = digesta[i] & 0xFF;
            if (d < 16)
                hexString.append("0");
            hexString.append(Integer.toHexString(d));
        }

        if (istoUpperCase) {
            return hexString.toString().toUpperCase();
        } else {
            return hexString.toString();
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed so that an Alipay result arriving late does nothing once
        // the activity is gone.
        payment_webview.destroy();
        unregisterReceiver(wxReceiver);
        mHandler.removeMessages(CALLBACK_FAILED);
        mHandler.removeMessages(CALLBACK_SUCCESSFUL);
        mHandler.removeMessages(SDK_CHECK_FLAG);
        mHandler.removeMessages(SDK_PAY_FLAG);

        super.onDestroy();
    }

    private String getParam() {
        String contactId = spUtil.getStringValue("contactId");
        String phone = spUtil.getStringValue("loginPhone");

        // The sign is the lowercase MD5 of contactId + phone + appSecret, and none of the values
        // are URL-encoded.
        return "UID=" + contactId + "&mobile=" + phone + "&sign="
                + getSign(contactId + phone + appSecret, false) + "&alipay=1";
    }

    /**
     * The rules are substring or prefix tests checked in order, and the first match wins and
     * consumes the navigation.
     */
    public class DetailWebClient extends BaseWebClient {
        public DetailWebClient(ProgressWebView webView) {
            super(webView);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("http://movie.example/needlogin")) {// 需要登录
                // The result comes back to onActivityResult under CALLBACK_FAILED.
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("isToMain", false);

                startActivityForResult(intent, CALLBACK_FAILED);
                return true;
            }

            if (url.startsWith("tel:")) {
                // The left button only dismisses the dialog; the right button hands the tel:
                // address to ACTION_VIEW so the dialer opens.
                new CommonDialog.noIconBuilder(activity).setMessage(R.string.shop_service_title).setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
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

            if (url.contains("http://movie.example/weixinpay/create")) {
                handleWXpay(url);
                return true;
            }

            if (url.contains("http://movie.example/alipay/create")) {
                alipay(url);
                return true;
            }

            // This is the address through which the page's goBack() can close the activity.
            if (url.contains("http://movie.example/goback")) {
                MovieWebView.this.finish();
               return true;
            }

            // Any other address loads in the same view.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {// 页面载入完成
            super.onPageFinished(webView, url);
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
            super.onPageStarted(view, url, favicon);
            // Clearing the error here means a retry that succeeds leaves no stale error page.
            error_page.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Any load error shows the error page; the HTTP error callback below does the same.
            error_page.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest arg1, WebResourceResponse arg2) {
            super.onReceivedHttpError(webView, arg1, arg2);
            error_page.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 调起微信支付
     */
    private void handleWXpay(String url) {
        toast("正在打开微信...");
        // data takes everything after the first "data=" up to the end of the address, including
        // any later parameters.
        String data = "";
        try {
            if (url.contains("data=")) {
                data = url.substring(url.indexOf("data=") + "data=".length());
            }
            if (data.length() > 0) {
                data = URLDecoder.decode(data, "UTF-8");
                org.json.JSONObject json = new org.json.JSONObject(data);
                // For example, decoded data {"prepayid":"abc"} gives a return address ending in
                // "prepayid=abc", which wxReceiver later matches as a prefix.
                wxpayReturnUrl = "http://movie.example/webapp/movie/pay/callback?prepayid="+json.optString("prepayid");
                WXPayFeature wxPay = new WXPayFeature(activity);
                wxPay.pay(json, wxpayReturnUrl);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 调起支付宝支付
     */
    public void alipay(final String url) {
        toast("正在打开支付宝...");
        String payInfo = "";
        String data = "";
        if (url.contains("data=")) {
            data = url.substring(url.indexOf("data=") + "data=".length());
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                data = URLDecoder.decode(data, "UTF-8");
                org.json.JSONObject jsonobj = new org.json.JSONObject(data);
                // payInfo is the "string" field plus a quoted, URL-encoded "sign"; if data is
                // missing or fails to parse, it stays empty and is still passed to PayTask.
                payInfo = jsonobj.optString("string") + "&sign=\""
                        + URLEncoder.encode(jsonobj.optString("sign"), "UTF-8") + "\"";
            } catch (Exception e) {

            }
        }

        final String finalPayInfo = payInfo;
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The pay call blocks, so it runs on its own thread instead of the UI thread.
                String result = alipay.pay(finalPayInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandler returns the result to the UI thread, where the loading
                // indicator is hidden.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
