/*
 * Adds Alipay and WeChat Pay to a web view activity whose page script calls PayJs with order data
 * and a return URL, which is kept in mPaySuccessUrl. Alipay runs on a worker thread and posts its
 * raw result to mHandler, which shows a toast and, on success, loads the return URL. WeChat Pay
 * hands a PayReq to mWXapi; success comes back later as a broadcast, and wxReceiver answers it by
 * loading the same URL. onCreate must set up mWXapi and register the receiver before any page can
 * pay, and onDestroy unregisters that receiver.
 */
package com.renvelor.brc.ui.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class PayWebViewActivity extends ShareWebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int SDK_PAY_FLAG = 1;//支付宝
    private static final int SDK_CHECK_FLAG = 2;
    private IWXAPI mWXapi;
    /**
     * Shared by both payment paths and overwritten by whichever pay call came last, so the Alipay
     * handler and the WeChat broadcast both load the most recently supplied return URL.
     */
    private String mPaySuccessUrl;//跳到支付成功的url
    private BroadcastReceiver wxReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as handled (isSupported), the body is skipped; every
        // method and callback in this file starts with the same guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3993, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        //微信支付
        mWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWXapi.registerApp("YOUR_WECHAT_APP_ID");
        //微信支付成功广播接收者
        wxReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3997, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                String action = intent.getAction();
                // Only this action triggers a reload, and it reloads whatever mPaySuccessUrl holds
                // at that moment, which is null if no WeChat or Alipay call has set it yet.
                if ("com.renvelor.brc.ui.life.wxReceiver".equals(action)) {
                    mWebView.loadUrl(mPaySuccessUrl);
                }
            }
        };
        IntentFilter wxFilter = new IntentFilter();
        wxFilter.addAction("com.renvelor.brc.ui.life.wxReceiver");
        wxFilter.setPriority(9998);
        // Registered on the activity context, so it must be balanced by the unregisterReceiver
        // call in onDestroy.
        registerReceiver(wxReceiver, wxFilter);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters before super.onDestroy so no success broadcast can reach mWebView while the
        // activity is being torn down.
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }

    @Override
    public ProgressWebView.AndroidJS getJavascriptInterface() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3995, new Class[0], ProgressWebView.AndroidJS.class);
        if (result.isSupported) {
            return (ProgressWebView.AndroidJS) result.result;
        }
        // Hands the web view a PayJs, so page script gets callAlipay and callWechatPay along with
        // whatever the base AndroidJS offers.
        return new PayJs(this);
    }

    /**
     * 支付用的js类，用于支付宝、微信支付
     */
    public class PayJs extends ProgressWebView.AndroidJS {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PayJs(Activity activity) {
            super(activity);
        }

        @JavascriptInterface
        public void callAlipay(final String orderInfo, String returnUrl) {
            if (PatchProxy.proxy(new Object[]{orderInfo, returnUrl}, this, changeQuickRedirect, false, 3998, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            mPaySuccessUrl = returnUrl;
            Runnable payRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4000, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PayTask alipay = new PayTask(PayWebViewActivity.this.activity);
                    // Blocks this worker thread and returns the raw result string that PayResult
                    // later parses.
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Crosses back to the main thread, because toasts and mWebView.loadUrl in
                    // handleMessage must run there.
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @JavascriptInterface
        public void callWechatPay(String appId, String partnerId, String prepayId,
                                  String nonceStr, String packageValue, String timeStamp,
                                  String sign, String return_url) {
            if (PatchProxy.proxy(new Object[]{appId, partnerId, prepayId, nonceStr, packageValue, timeStamp, sign, return_url}, this, changeQuickRedirect, false, 3999, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Guards calls made before onCreate has created the API; in that case the return URL
            // is not saved either.
            if (mWXapi == null) return;
            mPaySuccessUrl = return_url;
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.packageValue = packageValue;
            request.sign = sign;
            request.extData = "app data";
            // Only sends the request; the outcome arrives later through the broadcast that
            // wxReceiver listens for, not through a return value here.
            mWXapi.sendReq(request);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3996, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    @SuppressWarnings("UnusedAssignment") String resultInfo = payResult.getResult();

                    // Only the status string decides the outcome. For example "9000" loads the
                    // return URL, "8000" just shows a toast, and any other value, including null,
                    // counts as a failure.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        // Loads the return URL in the same web view, just as the WeChat success
                        // broadcast does.
                        mWebView.loadUrl(mPaySuccessUrl);
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            toast("支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG:
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
