/*
 * Hosts a shop web page in an in-app WebView and turns certain URLs into native actions: login,
 * phone calls, sharing, leaving, and starting an order payment. init appends the stored uid and
 * token to the start URL, and initData sets up the WebView and loads it. ThirdDetailWebClient
 * intercepts navigation and, for payment links, calls doPayment, which posts a signed request off
 * the main thread and hands the reply to mHandler. mHandler then starts PayTask, WXPayFeature or
 * ZhaoHangPayActivity. Each path ends by opening PaySuccessWebView with a return URL saved in a
 * field, through mHandler, the broadcast receiver or onActivityResult.
 */
package com.renvelor.brc.ui.life;

import android.annotation.TargetApi;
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.pay.WXPayFeature;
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
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on PermissionActivity for the camera permission check, with goAhead as the callback once
 * permission is held, and for showLoading, hideLoading, toast and the activity field used as a
 * Context.
 */
public class ThirdMyShopMallDetailWebView extends PermissionActivity implements View.OnClickListener {
	
    /**
     * Request code for the image chooser started in goAhead. It shares the value 1 with
     * SDK_PAY_FLAG, but that one is a Handler message code, so the two never collide.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	@ViewInject(R.id.payment_webview)
	private ProgressWebView payment_webview;
   
    private String url;
    
    private String homeHost;
    
    private SpUtil spUtil;
    
    private ValueCallback<Uri> mUploadMessage;
    
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    
    private Uri imageUri;
    
	private String appSecret = "YOUR_APP_SECRET";
    
	@ViewInject(R.id.tv_retry_my_web)
	private TextView tv_retry_my_web;
	/**
	 * Set only when the user was logged out at start and the page was one of the two account
	 * pages. It tells the login result in onActivityResult to reload reloadUrl with fresh
	 * credentials instead of a plain reload.
	 */
	private boolean  isNeedReload;
	@ViewInject(R.id.error_page)
	private View error_page;
	private String reloadUrl;
	/**
	 * Set just before loading a back-history URL that has had credentials filled in;
	 * onPageFinished then clears the history once and resets it.
	 */
	private boolean  isGobackClear;
	/**
	 * Set when PaySuccessWebView returns result 1. It is never cleared here, so every later page
	 * finish wipes the WebView history.
	 */
	private boolean  isPayProcessSuccess;
	
	/**
	 * Set when a navigated URL carries the pay-origin marker; from then on, Back or the goback
	 * link closes the activity with RESULT_OK.
	 */
	private boolean mIsFromPay;
	private boolean isFromMe;
	private ShopShareUtils mShare;
	private static final int CALLBACK_FAILED = 3;
	/**
	 * 服务器回调成功
	 */
	private static final int CALLBACK_SUCCESSFUL = 4;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shopmall_detail_webview_activity);   
        ViewUtils.inject(this);
        init();
        initData();
        // WXPayFeature reports completion through this ordered broadcast. The receiver opens the
        // result page only when the broadcast URL equals the return URL saved for the current WX
        // order.
        wxReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if ("com.renvelor.brc.ui.life.wxReceiver".equals(intent.getAction())) {
					String urlfrom = intent.getStringExtra("url");
					if (!TextUtils.isEmpty(urlfrom) && urlfrom.equals(wxpayReturnUrl)) {
						Intent intent2 = new Intent(ThirdMyShopMallDetailWebView.this, PaySuccessWebView.class);
						intent2.putExtra("url",urlfrom);
						startActivityForResult(intent2,0);
						// Stops the ordered broadcast here, so lower-priority receivers of the
						// same action never see a result this screen has already handled.
						abortBroadcast();
					}
				}
				
			}
		};
		IntentFilter filterFrom = new IntentFilter();
		filterFrom.addAction("com.renvelor.brc.ui.life.wxReceiver");
		// A high priority puts this receiver ahead of others, which is what lets abortBroadcast
		// take effect.
		filterFrom.setPriority(9999);
		registerReceiver(wxReceiver, filterFrom);
    }
	
	private void init() {
		Bundle bundle = getIntent().getExtras();
		// homeHost is read from the URL before uid and token are appended, so isShopHost compares
		// against the page's own host.
		url = bundle.getString("url", "");
		homeHost = Uri.parse(url).getHost();
		isFromMe = bundle.getBoolean("isFromMe");
		spUtil = new SpUtil(this);
		// Only a logged-out user, with an empty contactId, viewing one of the two account pages
		// gets reloadUrl saved; the copy is taken before credentials are added.
		if ("".equals(spUtil.getStringValue("contactId"))) {
			if (url.contains("mall.shop.example/m/my-orders.html") || url.contains("mall.shop.example/m/my-favorite.html")) {
				reloadUrl = url;
				isNeedReload = true;
			}
		}
    	if (url.contains("?")) {
    		url +="&";
    	} else {
    		url +="?";
    	}
    	// When logged out this appends empty values, e.g. host/a becomes host/a?uid=&userToken=.
    	// onKeyDown and the goback handler look for exactly that text to fill it in later.
    	url += "uid="+spUtil.getStringValue("contactId")+"&userToken="+spUtil.getStringValue("token");
    	tv_retry_my_web.setOnClickListener(this);
	}

	private void initData() {
		String agent = payment_webview.getSettings().getUserAgentString();
    	// The suffix added to the user agent depends on AppConfig.APP_TYPE; okHttpPostRequest
    	// repeats the same suffix so the payment request carries the same agent as the page.
    	if ("1".equals(AppConfig.APP_TYPE)) {
    		payment_webview.getSettings().setUserAgentString(agent+",vallevel-app-wechat,vallevel-app-cmbpay,jiaobaoapp,app-share");
    	} else {
    		payment_webview.getSettings().setUserAgentString(agent+",vallevel-app-wechat,vallevel-app-cmbpay,lianmengapp,app-share");
    	}
    	payment_webview.getSettings().setDomStorageEnabled(true); 
    	payment_webview.getSettings().setGeolocationEnabled(true);
    	payment_webview.requestFocus(); 
    	payment_webview.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath()); 
    	payment_webview.setWebChromeClient(new ThirdDetailWebChromeClient(payment_webview)); 
    	payment_webview.loadUrl(url);
    	mShare = new ShopShareUtils(activity);
    	payment_webview.setWebViewClient(new ThirdDetailWebClient(payment_webview));
		
	}
    
    @Override
	public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.tv_retry_my_web:
    		payment_webview.reload();
    		break;
    	}
		
	}

	private void backRoot() {
		setResult(Activity.RESULT_OK);
		this.finish();
    }

	/**
	 * A whole-string match, so the URL must be exactly the numbered mobile home path; any query
	 * string or deeper path does not match. The dots are unescaped and match any character.
	 */
	public boolean isMainUrl(String url) {
		Pattern pt = Pattern.compile("http://[0-9]+.mall.shop.example/m/");
		return pt.matcher(url).matches();
	}

	/**
	 * Decides whether a link belongs to the shop, which allows credentials to be appended or a
	 * payment domain to be accepted. A link with no host, such as a tel: URI, gives false;
	 * otherwise the link must match homeHost, ignoring case, or be the fixed shop domain or a
	 * subdomain of it.
	 */
	private boolean isShopHost(String link) {
		String host = Uri.parse(link).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		if (homeHost != null && host.equalsIgnoreCase(homeHost)) {
			return true;
		}
		return host.equals("mall.shop.example") || host.endsWith(".mall.shop.example");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 0 is PaySuccessWebView. RESULT_OK closes this screen, passing RESULT_OK upward
		// only when opened from the profile. Result 1 instead loads the URL it returns and marks
		// the payment done, so each later page finish clears the history.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (isFromMe) {
				setResult(Activity.RESULT_OK);
			}
			this.finish();
		} else if (requestCode == 0 && resultCode == 1) {
			if (isFromMe) {
				setResult(Activity.RESULT_OK);
				this.finish();
				return;
			}
			String bbir = intent.getStringExtra("url");
			payment_webview.loadUrl(bbir);
			isPayProcessSuccess = true;
		}  else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			//拦截 路线连接  从后向前
			if (isNeedReload) {
				if (reloadUrl.contains("?")) {
					reloadUrl +="&";
		    	} else {
		    		reloadUrl +="?";
		    	}
				reloadUrl += "uid="+spUtil.getStringValue("contactId")+"&userToken="+spUtil.getStringValue("token");
				isNeedReload = false;
				payment_webview.loadUrl(reloadUrl);
			} else {
				payment_webview.reload();
			}

		} else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			// Request 10 is ZhaoHangPayActivity. On success the result page for the saved cmbpay
			// return URL opens, and the method returns early.
			if (!TextUtils.isEmpty(cmbpayReturnUrl)) {
				Intent intent2 = new Intent(this, PaySuccessWebView.class);
				intent2.putExtra("url",cmbpayReturnUrl);
				startActivityForResult(intent2,0);
			}
			return;
		} 
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
			// A cancelled pick or missing data gives a null result, and then the camera output
			// imageUri is delivered instead. Every callback is nulled after use so the WebView can
			// ask again.
			Uri result = intent == null || resultCode != RESULT_OK ? null:intent.getData();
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
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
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
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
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
	 * Entry point from every openFileChooser overload; without the camera permission the request
	 * goes through PermissionActivity, which is expected to call goAhead later.
	 */
	private void take() {
		if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
			goAhead(10001);
		} else {
			requestPermissionsCameraPic();
		}
	}

	@Override
	public void goAhead(int permsRequestCode) {
		File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "MyApp");
		if (!imageStorageDir.exists()) {
			imageStorageDir.mkdirs();
		}
		File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
		imageUri = Uri.fromFile(file);

		final List<Intent> cameraIntents = new ArrayList<>();
		final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		// One explicit intent per camera activity found, each given the same output URI, so
		// whichever app the user picks saves to imageUri.
		for (ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
			cameraIntents.add(intent);
		}

		final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");

		final Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
	}

    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if ((keyCode == KeyEvent.KEYCODE_BACK) && payment_webview.canGoBack()) {
        	if (mIsFromPay) {
        		backRoot();
        		return true;
        	} 
        	// Index 0 of the back-forward list is the oldest entry, normally the start URL built
        	// in init.
        	String ull = payment_webview.copyBackForwardList().getItemAtIndex(0).getUrl();
			SpUtil spUtil = new SpUtil(this);
			if (ull.contains("uid=&userToken=") && !"".equals(spUtil.getStringValue("contactId"))) {
				ull = ull.replace("uid=&userToken=", "uid="+spUtil.getStringValue("contactId")
						+"&userToken="+spUtil.getStringValue("token"));
				isGobackClear = true;
				payment_webview.loadUrl(ull);
				return true;
			}
        	payment_webview.goBack(); 
        	return true; 
        }     
        
       return super.onKeyDown(keyCode, event);     
    }
	
    /**
     * Shows the loading state before the asynchronous request; hideLoading runs when mHandler gets
     * either a success or a failure message.
     */
    public void doPayment(String domain,String orderId,String app_type) {
    	showLoading();
    	 okHttpPostRequest(domain,orderId,app_type);
    }

    
	public void okHttpPostRequest(final String domain, String orderId, final String type) {
		// LinkedHashMap keeps the form fields in the order data, timestamp, v, sign. The sign
		// string below concatenates the same names and values in the same order, wrapped in
		// appSecret on both sides.
		Map<String, String> parameters = new LinkedHashMap<>();
		String timestamp = getNowDateString();
		String version = InitUtil.getVersion();

		
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.putOpt("order_id", orderId);
			jsonObject.putOpt("sess_id","vallevel");
			jsonObject.putOpt("app_type",type);
			// Only cmbpay orders send the user id inside the data JSON.
			if ("cmbpay".equals(type)) {
				jsonObject.putOpt("user_id", spUtil.getStringValue("contactId"));
			}
			parameters.put("data", jsonObject.toString());
			parameters.put("timestamp", timestamp);
			parameters.put("v", version);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    	
    	String sign = getSign(appSecret+"data" +jsonObject.toString()+"timestamp"+timestamp+"v"+version+appSecret, true);
    	parameters.put("sign", sign);
    	
			MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
			multipartBodyBuilder.setType(MultipartBody.FORM);
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
			}
			
	    	String url = domain+"/openapi/payapp/orderpay";
			String agent = payment_webview.getSettings().getUserAgentString();
	    	if ("1".equals(AppConfig.APP_TYPE)) {
	    		agent = agent+",vallevel-app-wechat,vallevel-app-cmbpay,jiaobaoapp,app-share";
	    	} else {
	    		agent = agent+",vallevel-app-wechat,vallevel-app-cmbpay,lianmengapp,app-share";
	    	}
			Request request = new Request.Builder()
					.url(url)
					.addHeader("User-Agent",agent)
					.post(multipartBodyBuilder.build())
					.build();
			OkHttpClient client = new OkHttpClient();
			// Return URLs from any earlier order are cleared before the request, so a late result
			// from an old payment cannot match the new order.
			ailpayReturnUrl = null;
			wxpayReturnUrl = null;
			cmbpayReturnUrl = null;
			Call call = client.newCall(request);
			// OkHttp runs these callbacks on a background thread, so every outcome is posted to
			// mHandler to reach the UI thread. A network error, a result other than "success"
			// (carrying the server msg), or unparseable JSON all become CALLBACK_FAILED.
			call.enqueue(new OkHttpCallback() {

				@Override
				public void onFailure(Call call, IOException e) {
					Message messageRequestFailed = new Message();
					messageRequestFailed.what = CALLBACK_FAILED;
					messageRequestFailed.obj = "服务器异常";
					mHandler.sendMessage(messageRequestFailed);

				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {

					String json = response.body().string();
					try {
						JSONObject jsonObject = new JSONObject(json.toString());
						String result = jsonObject.optString("result");
						if ("success".equals(result)) {
							Message messageRequestSuccessful = new Message();
							Bundle bundle = new Bundle();
							messageRequestSuccessful.what = CALLBACK_SUCCESSFUL;
							messageRequestSuccessful.obj = jsonObject;
							// payType and domain travel in the message Bundle because the success
							// handler needs them to pick the payment path and build the return
							// URL.
							bundle.putString("payType", type);
							bundle.putString("domain", domain);
							messageRequestSuccessful.setData(bundle);
							mHandler.sendMessage(messageRequestSuccessful);
						} else {
							Message messageCallbackFailed = new Message();
							messageCallbackFailed.what = CALLBACK_FAILED;
							messageCallbackFailed.obj = jsonObject.optString("msg");
							mHandler.sendMessage(messageCallbackFailed);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Message messageCallbackFailed = new Message();
						messageCallbackFailed.what = CALLBACK_FAILED;
						messageCallbackFailed.obj = "服务器异常";
						mHandler.sendMessage(messageCallbackFailed);
					}
				}
			});
	}
	
	
	/**
	 * Uses the device's default time zone, for example "2020-01-02 03:04:05"; the same string is
	 * both sent and signed.
	 */
	public static String getNowDateString() {
		Date d = new Date();
		String time = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(d);
		return time;
	}
	
	/**
	 * Returns the MD5 digest as 32 hex characters, or null if MD5 is unavailable. Passing true
	 * gives uppercase, which is how the payment request calls it.
	 */
	public static String getSign(String pwd2, boolean lower) {
		StringBuffer sb = null;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		char[] charArray = pwd2.toCharArray();
        byte[] byteArray = new byte[charArray.length];
		for ( int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];
		byte[] md5Bytes = md.digest(byteArray);
		sb = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking with 0xff turns a signed byte such as -1 into 255 ("ff"). Values below 16
			// get a leading zero, so 10 becomes "0a" and every byte adds exactly two characters.
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(val));
		}
		if (lower) {
			return sb.toString().toUpperCase();
		} else {
			return sb.toString();
		}
	}
    
    /**
     * Runs on the main thread and receives results from the payment thread, OkHttp callbacks and
     * the server reply. It opens PaySuccessWebView with request code 0 so onActivityResult can
     * finish the flow.
     */
    public Handler mHandler = new Handler() {
    	public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
    		case SDK_PAY_FLAG: {
    			// PayResult parses the raw string returned by PayTask; only status 9000 can open
    			// the result page, and then only if a return URL was saved for this order.
    			PayResult payResult = new PayResult((String) msg.obj);
    			String resultInfo = payResult.getResult();
    			String resultStatus = payResult.getResultStatus();
    			// 判断resultStatus 为9000则代表支付成功
    			if (TextUtils.equals(resultStatus, "9000")) {
    				toast("支付成功");
    				if (!TextUtils.isEmpty(ailpayReturnUrl)) {
    					Intent intent = new Intent(ThirdMyShopMallDetailWebView.this, PaySuccessWebView.class);
    					intent.putExtra("url",ailpayReturnUrl);
	    				startActivityForResult(intent,0);
    				}
    			} else if (TextUtils.equals(resultStatus, "8000")) {
    				toast("正在处理中");
    			} else if (TextUtils.equals(resultStatus, "4000")){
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
			case CALLBACK_FAILED:
				hideLoading();
				String text = (String)msg.obj;
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
				break;
			case CALLBACK_SUCCESSFUL:
				hideLoading();
				// The server's data object selects the channel by payType. Each branch first saves
				// domain/checkout-payresult-<bill_id>.html as that channel's return URL, e.g.
				// bill_id 88 gives domain/checkout-payresult-88.html, and then starts the payment.
				// A missing data object only shows an order-data error.
				JSONObject res = (JSONObject)msg.obj;
				Bundle b = msg.getData();
				if (res != null) {
					String result = res.optString("result");
					JSONObject data = res.optJSONObject("data");
					String domain = "";
					String payType = "";
					if (b != null) {
						payType = b.getString("payType");
						domain = b.getString("domain");
					}
					if (data != null) {
						if ("aliapppay".equals(payType) && !"".equals(data)) {
							String signOrder = data.optString("sign");
							String billId = data.optString("bill_id");
							ailpayReturnUrl = domain+"/checkout-payresult-"+billId+".html";
							alipay(signOrder);
						} else if ("wxapppay".equals(payType) && !"".equals(data)) {
							String orderStr= data.optString("bill_id");
							wxpayReturnUrl = domain+"/checkout-payresult-"+orderStr+".html";
							new WXPayFeature(activity).pay(data, wxpayReturnUrl);
						} else if ("cmbpay".equals(payType) && !"".equals(data)) {
							Intent intent = new Intent(ThirdMyShopMallDetailWebView.this, ZhaoHangPayActivity.class);
							String submitStr = data.optString("submit_str");
							String billId = data.optString("bill_id");
							cmbpayReturnUrl = domain+"/checkout-payresult-"+billId+".html";
							intent.putExtra("type", "1");
							intent.putExtra("data", submitStr);
							startActivityForResult(intent, 10);
						}
					} else {
						Toast.makeText(activity, "支付失败,订单数据错误", Toast.LENGTH_SHORT).show();
					}
				}
				break;
    		default:
    			break;
    		}
    	};
    };
	private BroadcastReceiver wxReceiver;
	private String ailpayReturnUrl;
	private String wxpayReturnUrl;
	private String cmbpayReturnUrl;
    
    /**
     * 支付宝支付业务
     * 
     * @param payInfo
     */
    public void alipay(final String payInfo) {
    	// PayTask.pay blocks until the user finishes, so it runs on its own thread and posts the
    	// raw result back as SDK_PAY_FLAG.
    	Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
			    PayTask alipay = new PayTask(activity);
			    // 调用支付接口，获取支付结果
			    String result = alipay.pay(payInfo, true);

			    Message msg = new Message();
			    msg.what = SDK_PAY_FLAG;
			    msg.obj = result;
			    mHandler.sendMessage(msg);
			}
		};
		Thread alipayThread = new Thread(payRunnable);
		alipayThread.start();
    }

	@Override
	public void onDestroy() {
		payment_webview.destroy();
		// Pending messages are dropped so no queued result starts an activity or shows a toast
		// after this screen is destroyed.
		mHandler.removeMessages(CALLBACK_FAILED);
		mHandler.removeMessages(CALLBACK_SUCCESSFUL);
		mHandler.removeMessages(SDK_CHECK_FLAG);
		mHandler.removeMessages(SDK_PAY_FLAG);
		this.unregisterReceiver(wxReceiver);
		super.onDestroy();
	}
	
	public class ThirdDetailWebChromeClient extends BaseWebChromeClient {

		public ThirdDetailWebChromeClient(ProgressWebView webView) {
			super(webView);
		}

		/**
		 * All three overloads store the single-URI callback and open the same picker; only the
		 * three-argument form is an override of BaseWebChromeClient.
		 */
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			mUploadMessage = valueCallback;
			take();
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
			mUploadMessage = valueCallback;
			take();
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
			mUploadMessage = valueCallback;
			take();
		}

	}

	public class ThirdDetailWebClient extends BaseWebClient {

		public ThirdDetailWebClient(ProgressWebView webView) {
			super(webView);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			if (isFromMe && url.contains("http://mall.shop.example/m/my-orders.html")) {
				finish();
				return true;
			}
			if(url.contains("my-orders-http:_x__x")) {
				mIsFromPay =  true;
			}

			// Login pages open the native LoginActivity, which receives everything before
			// "/m/passport-login" as the site base. The result comes back as request 3.
			if (url.contains("passport-login")) {
				Intent i = new Intent(ThirdMyShopMallDetailWebView.this, LoginActivity.class);
				i.putExtra("isToMain", false);
				String myUrl = url.substring(0,url.indexOf("/m/passport-login"));
				i.putExtra("url", myUrl);
				startActivityForResult(i,3);
				return true;
			} else if (url.startsWith("tel:")) {
				// A tel: link only dials after the user confirms in the dialog; the left button
				// just dismisses it.
				new CommonDialog.noIconBuilder(ThirdMyShopMallDetailWebView.this)
						.setMessage(R.string.shop_service_title)
						.setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {

							@Override
							public void onClick(CommonDialog dialog) {
								dialog.dismiss();

							}
						})
						.setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
							@Override
							public void onClick(CommonDialog dialog) {
								dialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
							}
						})
						.create();
				return true;
			} else
				if(url.contains("checkout-dopayment")) {
					// For a URL like base/checkout-dopayment-123.html?app_type=wxapppay, orderId
					// is "123" (text after the 19-character marker up to ".html") and app_type is
					// everything after "app_type=". The domain is the prefix through the first
					// ".com.cn", and it must pass isShopHost or the link is dropped. A
					// checkout-dopayment URL without the hyphen falls through to the credential
					// check below.
					if(url.contains("checkout-dopayment-")){
						String domain = url.substring(0,url.indexOf(".com.cn")+7);
						if (!isShopHost(domain)) {
							return true;
						}
						String orderId = url.substring(url.indexOf("checkout-dopayment-")+19, url.indexOf(".html"));
						String app_type = url.substring(url.indexOf("app_type=")+9);
						doPayment(domain,orderId,app_type);
						return true;
					}
				} else if (isMainUrl(url)) {
					finish();
					return true;
				} else if(url.contains("https://www.vmcshop.com/goback")){
					if (mIsFromPay) {
						backRoot();
						return true;
					}
					// Mirrors the Back-key logic so the page's own back link behaves like the
					// hardware key, except that with no history it closes the screen.
					if (payment_webview.canGoBack()) {
						String ull = payment_webview.copyBackForwardList().getItemAtIndex(0).getUrl();
						SpUtil spUtil = new SpUtil(ThirdMyShopMallDetailWebView.this);
						if (ull.contains("uid=&userToken=") && !"".equals(spUtil.getStringValue("contactId"))) {
							ull = ull.replace("uid=&userToken=", "uid="+spUtil.getStringValue("contactId")
									+"&userToken="+spUtil.getStringValue("token"));
							isGobackClear = true;
							view.loadUrl(ull);
						} else {
							payment_webview.goBack();
						}
					} else {
						finish();
					}
					return true;
				} else if(url.contains("https://www.vmcshop.com/share")){
					handleShare(url);
					return true;
				}

			// Shop links that lack uid and are not checkout-payment pages are reloaded with the
			// current uid and token appended, so every shop page gets the session. The uid check
			// keeps an already-rewritten URL from looping.
			if (!url.contains("uid=") && !url.contains("checkout-payment") && isShopHost(url)) {
				String fullUrl = url;
				if (fullUrl.contains("?")) {
					fullUrl +="&";
		    	} else {
		    		fullUrl +="?";
		    	}
				fullUrl +="uid="+spUtil.getStringValue("contactId")+"&userToken="+spUtil.getStringValue("token");
				view.loadUrl(fullUrl);
				return true;
			}
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// History is cleared in onPageFinished rather than before the load, because the new
			// page must be committed first or the stale entries would remain.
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
			// Every new load hides the error page, so the retry button's reload restores the view
			// once the page starts again.
			error_page.setVisibility(View.GONE);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			error_page.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reads share data from the URL-encoded JSON after "param=", using keys n (title), c (text), i
	 * (picture) and url. Any decode or parse failure is ignored and leaves the fields empty. An
	 * empty title or text is replaced with a single space before the share menu opens.
	 */
	public void handleShare(String url) {
		String param = "";
		if (url.contains("param=")) {
			param = url.substring(url.indexOf("param=")+6);
		}
		// get data
		String title = "";
		String text = "";
		String pic = "";
		String laiurl = "";
		if (param.length() > 0) {
			try {
				param = URLDecoder.decode(param, "UTF-8");
				JSONObject data = new JSONObject(param);
				try {
					title = data.optString("n");
				} catch (Exception e) {
				}
				try {
					text = data.optString("c");
				} catch (Exception e) {
				}
				try {
					pic = data.optString("i");
				} catch (Exception e) {
				}
				try {
					laiurl = data.optString("url");
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
		}
		News result = new News();
		if (StringUtils.isEmpty(title)) {
			result.setTitle(" ");
		} else {
			result.setTitle(title);
		}
		result.setUrl(laiurl);
		if (StringUtils.isEmpty(text)) {
			result.setText(" ");
		} else {
			result.setText(text);
		}
		result.setPic(pic);
		mShare.showMenuDialog(result, laiurl);
		
	}
}
