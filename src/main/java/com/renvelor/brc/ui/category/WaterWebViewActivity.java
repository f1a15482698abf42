/*
 * Shows a water-service web page and lets it start WeChat or Alipay payments through a JavaScript
 * bridge. onCreate hides the title bar and calls initWX, which creates the WeChat API and
 * registers a broadcast receiver; getUrl builds the page address from saved user values. Each
 * payment method first stores the page's successUrl in mPaySuccessUrl. That url is loaded later,
 * either when the Alipay result reaches mHandler with status 9000 or when the wxReceiver broadcast
 * arrives. The receiver registered in initWX is unregistered in onDestroy.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renvelor.brc.R;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WaterWebViewActivity extends WebViewActivity{

	private String mLoadingUrl = "";
	private String mPaySuccessUrl;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.title_layout).setVisibility(View.GONE);
		
		initWX();
	}

    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_CHECK_FLAG = 2;

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread. Results from the Alipay worker thread are therefore handled where toast and loadUrl
     * may be called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay, wrapped in PayResult. Its
                    // getResultStatus value picks the branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        toast("支付成功");
                        
                       // callAlipay set mPaySuccessUrl before starting the payment thread, so it
                       // holds the successUrl from that call.
                       mWebView.loadUrl(mPaySuccessUrl);
                       
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // 8000 表示支付结果仍在确认中
                        toast("支付结果确认中");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        toast("支付失败");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
	
	/** wechat */
	private IWXAPI mWXapi;
	private void initWX() {
		// The same app id is passed to createWXAPI and registerApp, while PayReq.appId is taken
		// from the page instead.
		mWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		mWXapi.registerApp("YOUR_WECHAT_APP_ID");
		
		// Reloads the page at whatever mPaySuccessUrl holds, which stays null until a bridge
		// payment method has run.
		wxReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
                if("com.renvelor.brc.ui.life.wxReceiver".equals(intent.getAction())){
                    mWebView.loadUrl(mPaySuccessUrl);
   			 	}
			}
		};
		
		IntentFilter filter = new IntentFilter();         
        filter.addAction("com.renvelor.brc.ui.life.wxReceiver");
        // A priority only affects ordered broadcasts.
        filter.setPriority(9998);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from delivering this
        // action. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxReceiver,filter);
        }
	}
	private BroadcastReceiver wxReceiver;
	
	@Override
	public String getUrl() {
		// The saved contactId, loginName, loginPhone and token are appended after the hash route
		// exactly as stored, with no encoding.
		SpUtil sp = new SpUtil(activity);
		return "https://water.example/jiabaoWater/customer/index.html?#/consumer" +
			"?customerNo=" + sp.getStringValue("contactId") +
			"&customerName=" + sp.getStringValue("loginName") +
			"&customerTel=" + sp.getStringValue("loginPhone") +
			"&token=" + sp.getStringValue("token");
	 }
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in initWX and runs before super.onDestroy.
		unregisterReceiver(wxReceiver);
		super.onDestroy();
	}

	@Override
	public ProgressWebView.AndroidJS getJavascriptInterface() {
		return new AndroidJS2(this);
	}
	
	
	class AndroidJS2 extends ProgressWebView.AndroidJS {

		public AndroidJS2(Activity context) {
			super(context);
		}
		
		@JavascriptInterface
		public void callWechatPay(final String appId, final String partnerId, final String prepayId,
								final String nonceStr, final String packageValue, final String timeStamp, final String sign, String successUrl) { //微信支付回调
			// Nothing happens when mWXapi is null. When WeChat is missing, only a toast appears
			// and mPaySuccessUrl is left unchanged.
			if(null != mWXapi) {
				if(mWXapi.isWXAppInstalled()) {
					//调用微信支付
					mPaySuccessUrl = successUrl;
					PayReq req = new PayReq();
					req.appId = appId;
					req.partnerId = partnerId;
					req.prepayId = prepayId;
					req.nonceStr = nonceStr;
					req.timeStamp =timeStamp;
					req.packageValue = packageValue;
					req.sign = sign;
					req.extData = "app data"; // optional
					// After sendReq, the only follow-up in this class is the wxReceiver broadcast,
					// which loads the stored successUrl.
					mWXapi.sendReq(req);
				} else {
					WaterWebViewActivity.this.toast("没有安装微信");
				}
			}
		}
		
		@JavascriptInterface
		public void callAlipay(final String orderInfo, String successUrl) { //支付宝支付回调
			
			// The url is stored before the thread starts so that the 9000 branch in mHandler loads
			// it. A second call made before the first finishes overwrites it.
			mPaySuccessUrl = successUrl;
			Runnable payRunnable = new Runnable() {

              @Override
              public void run() {
                  PayTask alipay = new PayTask(WaterWebViewActivity.this.activity);
                  // pay blocks this worker thread until the payment ends. Its result string is
                  // carried to the main thread in msg.obj.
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
		
	}

	@Override
	public String getPageCode() {
		return "00016";
	}
	
}
