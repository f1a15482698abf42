/*
 * Shows a mall page in a ProgressWebView, adds the stored contactId and token to mall links as uid
 * and userToken, and catches page navigations to handle login, payment, sharing, phone calls and
 * going back. The start URL comes from a redirect query parameter on the launch Intent data, or
 * else from a url extra. init must run before initData, because init builds the url that initData
 * loads. A caught checkout-dopayment link posts a signed order form with OkHttp; the reply, like
 * the PayTask result, reaches mHandler as a Message, which starts the flow named by payType and
 * later opens PaySuccessWebView.
 */
package com.renvelor.brc.ui.life;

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
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.MainTabActivity;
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends PermissionActivity so take can check the camera permission and, when it is already held,
 * call the goAhead hook itself. It also serves as the click listener for the retry text on the
 * error overlay.
 */
public class ShareShopMallDetailWebView extends PermissionActivity implements View.OnClickListener{
	
	/**文件选择：拍照或者文件需要*/
	private static final int FILECHOOSER_RESULTCODE = 1;
	
	/**微信*/
	private BroadcastReceiver wxReceiver;
	
	/**
	 * True when the launching extras say so. A completed payment, or a tap on the orders page,
	 * then closes this screen, reporting RESULT_OK in the payment case.
	 */
	private boolean isFromMe;
	/**
	 * Set for redirect launches. isMallHost then stops trusting the start URL's own host, so only
	 * mall.acme.example hosts get credentials.
	 */
	private boolean isFromRedirect;
	private SpUtil spUtil;
	
	/**
	 * Message.what codes for mHandler. SDK_PAY_FLAG carries the PayTask result string,
	 * CALLBACK_SUCCESSFUL the order reply JSONObject, and CALLBACK_FAILED the text to toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private static final int CALLBACK_FAILED = 3;
	private static final int CALLBACK_SUCCESSFUL = 4;
	
	/**
	 * The orders or favorites URL captured while logged out, still without credentials. They are
	 * added only after LoginActivity returns with request code 3.
	 */
	private String reloadUrl;
	/** 登录完成后是否需要重新加载 reloadUrl */
	private boolean isNeedReload;
	
	private String url;
	/**
	 * The file chooser result goes to whichever of these two callbacks is set, and that callback
	 * is then nulled so it is answered once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * File that the capture apps are told to write to. It is handed back when the result Intent
	 * has no data or the chooser is cancelled.
	 */
	private Uri imageUri;
	
	/**微信支付成功后自动跳转地址*/
	private String wxpayReturnUrl;
	/**
	 * Each of these is set from the order reply just before its flow starts, and all are nulled at
	 * the start of every order request.
	 */
	private String cmbpayReturnUrl;
	private String ailpayReturnUrl;
	
	/** 返回时补上用户信息重新加载后是否清理webview 浏览历史 */
	private boolean isGobackClear;
	/**
	 * Nothing in this class resets it, so once one payment succeeds, every later onPageFinished
	 * wipes history.
	 */
	private boolean isPayProcessSuccess;
	
	/**
	 * Filled by ViewUtils.inject in onCreate. That call must come before init, which uses
	 * tv_retry_my_web.
	 */
	@ViewInject(R.id.payment_webview)
	private ProgressWebView payment_webview;
	@ViewInject(R.id.error_page)
	private View error_page;
	@ViewInject(R.id.tv_retry_my_web)
	private TextView tv_retry_my_web;
	
	/**
	 * Placed at both ends of the string hashed in okHttpPostRequest.
	 */
	private String appSecret = "YOUR_APP_SECRET";
	
	//分享的工具方法对象
	private ShopShareUtils mShare;

	/**
	 * The order of steps matters. Views are injected before init touches them, and init sets url
	 * before initData loads it. The receiver is registered last, with priority 8889. For an
	 * ordered broadcast, abortBroadcast then keeps receivers of lower priority from seeing a
	 * return URL this screen has handled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.my_shopmall_detail_webview_activity);
		ViewUtils.inject(this);
		init();
		initData();
		wxReceiver=new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if("com.renvelor.brc.ui.life.wxReceiver".equals(intent.getAction())){
					String url=intent.getStringExtra("url");
					// Only a URL equal to the one stored for the current wxapppay order is
					// handled. Others pass on to later receivers.
					if(!TextUtils.isEmpty(url) && url.equals(wxpayReturnUrl)){
						Intent i=new Intent(ShareShopMallDetailWebView.this,PaySuccessWebView.class);
						i.putExtra("url", url);
						// Request code 0 routes the success page's answer to the first branches of
						// onActivityResult.
						startActivityForResult(i, 0);
						abortBroadcast();
					}
				}
				
			}
		};
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.renvelor.brc.ui.life.wxReceiver");
		filter.setPriority(8889);
		registerReceiver(wxReceiver, filter);
	}

	private void init() {
		// The launch Intent must carry a data URI, because its redirect parameter is read before
		// any extras.
		String redirectUrl=getIntent().getData().getQueryParameter("redirect");
		if(redirectUrl!=null){
			if(redirectUrl.endsWith("?newview")){
				url=redirectUrl.replace("?newview", "");
			}else{
				url=redirectUrl;
			}
			isFromMe=false;
			isFromRedirect=true;
		}else{
			Bundle bundle = getIntent().getExtras();
			url = bundle.getString("url","");
			isFromMe = bundle.getBoolean("isFromMe");
		}

		spUtil = new SpUtil(this);
		// Non-redirect launches always get credentials. Redirect launches get them only when the
		// URL's host is a mall host.
		boolean forMall = !isFromRedirect || isMallHost(url);

		/*设置未登录时去登录界面登录完成后 重新加载的地址*/
		if("".equals(spUtil.getStringValue("contactId")) && forMall){
			if(url.contains("mall.acme.example/m/my-orders.html")
					||url.contains("mall.acme.example/m/my-favorite.html")
					){
				reloadUrl = url;
				isNeedReload=true;
			}
		}

		if(forMall){
			if(url.contains("?")){
				url=url+"&";
			}else{
				url=url+"?";
			}
			url=url+"uid="+spUtil.getStringValue("contactId")+"&userToken="+spUtil.getStringValue("token");
		}
		
		tv_retry_my_web.setOnClickListener(this);
	}

	/**
	 * Appends app tags to the WebView user agent. APP_TYPE "1" chooses brandapp, and any other
	 * value chooses lianmengapp. okHttpPostRequest rebuilds the same suffix, so the payment
	 * request presents the same agent as the page.
	 */
	private void initData() {

		String basicUA = payment_webview.getSettings().getUserAgentString();
		if ("1".equals(AppConfig.APP_TYPE)){
			payment_webview.getSettings().setUserAgentString(basicUA
					+ ",acme-app-wechat,acme-app-cmbpay,brandapp,app-share");
		}else{
			payment_webview.getSettings().setUserAgentString(basicUA
					+ ",acme-app-wechat,acme-app-cmbpay,lianmengapp,app-share");
		}
		payment_webview.getSettings().setDomStorageEnabled(true);
		payment_webview.getSettings().setGeolocationEnabled(true);
		payment_webview.requestFocus();
		payment_webview.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath());
		payment_webview.setWebChromeClient(new ShareDetailWebChromeClient(payment_webview));
		payment_webview.loadUrl(url);
		mShare = new ShopShareUtils(this.activity);
		payment_webview.setWebViewClient(new ShareDetailWebClient(payment_webview));
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.tv_retry_my_web:
			payment_webview.reload();
			break;
		}
	}
	
	/** 
	 *根据正则表达式判断是主页的url 
	 **/  
	public boolean isMainUrl(String str){  
	    Pattern p = Pattern.compile("http://[0-9]+.mall.acme.example/m/");  
	    Matcher m = p.matcher(str);  
	    return m.matches();  
	}  

	private boolean isMallHost(String link){
		String host = Uri.parse(link).getHost();
		return host != null && ((!isFromRedirect && host.equalsIgnoreCase(Uri.parse(url).getHost()))
				|| host.equalsIgnoreCase("mall.acme.example") || host.toLowerCase().endsWith(".mall.acme.example"));
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==0&&resultCode==Activity.RESULT_OK){
			if(isFromMe){
				setResult(Activity.RESULT_OK);
			}

			finish();
		}else if(requestCode==0&&resultCode==1){
			if(isFromMe){
				setResult(Activity.RESULT_OK);
				finish();
				return;
			}

			String loading_page=data.getStringExtra("url");
			payment_webview.loadUrl(loading_page);

			/*支付一次成功*/
			isPayProcessSuccess = true;
		}else if(requestCode == 3 && resultCode == Activity.RESULT_OK){
			if(isNeedReload){

				// isNeedReload is cleared right after, so credentials are added to reloadUrl at
				// most once. A later login just reloads the current page.
				if(reloadUrl.contains("?")){
					reloadUrl=reloadUrl+"&";
				}else{
					reloadUrl=reloadUrl+"?";
				}
				reloadUrl = reloadUrl + "uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token");
				/*从登录页面重新加载数据*/
				isNeedReload =false;
				payment_webview.loadUrl(reloadUrl);
			}else{
				payment_webview.reload();
			}
		}else if(requestCode == 10 && resultCode == Activity.RESULT_OK){
			if(!TextUtils.isEmpty(cmbpayReturnUrl)){
				Intent pay_intent=new Intent(ShareShopMallDetailWebView.this,PaySuccessWebView.class);
				pay_intent.putExtra("url",cmbpayReturnUrl);
				startActivityForResult(pay_intent, 0);
			}
			// Returns early so a code-10 result is never treated as a file chooser result.
			return;
		}

		if(requestCode == FILECHOOSER_RESULTCODE){
			// Returns when no page callback is waiting, so a stray result is ignored.
			if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
			// A cancel, or a result with no data, gives null here. The pending callback then
			// receives imageUri, so the page still gets an answer.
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
	
	/**
	 * Order of preference: no data means a camera capture, so imageUri is sent. Clip data gives
	 * one URI per item, e.g. 2 picked images give a 2-entry array. A non-null data string replaces
	 * both. A cancel also falls through to imageUri.
	 */
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
			return;
		}

		Uri[] results = null;

		if (resultCode == RESULT_OK) {
			if(data == null){
				results = new Uri[]{imageUri};
			}else{
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();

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

		return;
	}
	
	/**
	 * 10001 is passed on, but goAhead does not read its argument.
	 */
	private void take() {

		if(allPermissionsRequired(PERMISSION_CAMERA_PIC)){
			goAhead(10001);
		}else{
			requestPermissionsCameraPic();
		}
	}

	@Override
	public void goAhead(int requestCode) {

		File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
		if (!imageStorageDir.exists()) { imageStorageDir.mkdirs(); }
		File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
		imageUri = Uri.fromFile(file);

		final List<Intent> cameraIntents = new ArrayList<Intent>();
		final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = this.getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		for(ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent i = new Intent(captureIntent);
			i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			i.setPackage(packageName);
			i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			cameraIntents.add(i);
		}

		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");

		Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
		// EXTRA_INITIAL_INTENTS lists the camera apps next to the picker targets.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] { }));

		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
	}
	
	/*处理物理返回键*/
	@Override   
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
	    // With no history, the screen finishes. MainTabActivity is started first when AppManager
	    // counts fewer than 2 activities.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!payment_webview.canGoBack()){
                if (AppManager.getAppManager().getActivityNumber() < 2) {
                    Intent intent = new Intent(ShareShopMallDetailWebView.this, MainTabActivity.class);
                    startActivity(intent);
                }
				finish();
				return true;
            }else{
                /*历史首页未带用户信息时，补上 sp 里的用户信息*/
                String last_url = payment_webview.copyBackForwardList().getItemAtIndex(0).getUrl();
                SpUtil spUtil = new SpUtil(ShareShopMallDetailWebView.this);

                // An empty uid=&userToken= pair means the first page loaded while logged out.
                // After a login, that page is reloaded with credentials, and isGobackClear makes
                // onPageFinished wipe history so the reload becomes the new root.
                if(last_url.contains("uid=" + "&userToken=")){
                    /*获取用户信息不为空*/
                    if(!"".equals(spUtil.getStringValue("contactId"))){
						last_url = last_url.replace("uid=" + "&userToken=",
								"uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token"));
						isGobackClear = true;
						payment_webview.loadUrl(last_url);
						return true;
					}
                }

                payment_webview.goBack();
                return true;
            }
	    }  
	    return super.onKeyDown(keyCode, event);
	}  	
	
    /**
     * Uses the default time zone and second precision, pattern yyyy-MM-dd HH:mm:ss. The value is
     * both sent and signed.
     */
    public static String getNowDateString() {  
        Date date=new Date();//取时间  
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr=sdf.format(date);  
        return dateStr;  
    }
    /**
     * The loading view shown here is hidden by mHandler on both the success and the failure
     * message.
     */
    public void doPayment(String domain, String order_id, String app_type){
		showLoading();

		/*okhhtp 请求开始*/
		okHttpPostRequest(domain, order_id, app_type);
	}
  
 
    /** 
     * OkHttp 做为post 请求    
     */  
	public void okHttpPostRequest(final String domain, final String order_id, final String app_type){
    	// sign is the uppercase MD5 of appSecret + "data" + JSON + "timestamp" + timestamp + "v" +
    	// version + appSecret. LinkedHashMap keeps the form parts in the order data, timestamp, v,
    	// sign.
    	String sign = null;  
    	Map<String, String> params = new LinkedHashMap<String, String>();
    	
    	String timestamp = getNowDateString();
    	String version = InitUtil.getVersion();
    	
    	JSONObject data = new JSONObject();

		try {
			data.putOpt("order_id", order_id);
			data.putOpt("sess_id", "acme");
			data.putOpt("app_type", app_type);
			// user_id is sent only for cmbpay orders.
			if("cmbpay".equals(app_type)){
				data.putOpt("user_id", spUtil.getStringValue("contactId"));
			}
			params.put("data", data.toString());
			params.put("timestamp", timestamp);
			params.put("v", version);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// data is not changed after being put in params, so the signed JSON text is the same as
		// the one posted.
		String sign_old = appSecret + "data" + data.toString() + "timestamp" + timestamp + "v" + version + appSecret;
		sign = getSign(sign_old, true);
		params.put("sign", sign);
			 
        MultipartBody.Builder builder = new MultipartBody.Builder();  
        builder.setType(MultipartBody.FORM);
        /** 参数部分 */  
        for (Map.Entry<String, String> entry : params.entrySet()) {
             builder.addFormDataPart(entry.getKey(), entry.getValue());
        }  
		String url = domain + "/openapi/payapp/orderpay";
		String basicUA = payment_webview.getSettings().getUserAgentString();
		if ("1".equals(AppConfig.APP_TYPE)){
			basicUA = basicUA + ",acme-app-wechat,acme-app-cmbpay,brandapp,app-share";
		}else{
			basicUA = basicUA + ",acme-app-wechat,acme-app-cmbpay,lianmengapp,app-share";
		}
        Request request = new Request.Builder()  
                .url(url)
				.addHeader("User-Agent", basicUA)
                .post(builder.build())  
                .build();

        /** 创建okhttpClient对象 */  
        OkHttpClient mOkHttpClient = new OkHttpClient();
		// Cleared before the request, so a return URL from an earlier order cannot be matched by
		// the wx receiver or the result handlers.
		wxpayReturnUrl = null;
		ailpayReturnUrl = null;
		cmbpayReturnUrl = null;
         /** 新建一个 Call 对象 */  
        final Call call = mOkHttpClient.newCall(request);  
        /** 请求加入调度 */  
        call.enqueue(new OkHttpCallback() {

            @Override  
            public void onFailure(Call call, IOException e) {
                Message msg=new Message();
                msg.what=CALLBACK_FAILED;
                msg.obj="服务器异常";
				mHandler.sendMessage(msg);
            }  
  
            @Override  
            public void onResponse(Call call, Response response) throws IOException {
                String result=response.body().string();
                
                try {
					JSONObject jb=new JSONObject(result.toString());
					// Only result "success" moves to the pay flow. Any other result toasts the
					// server's msg.
					if("success".equals(jb.optString("result"))){
						Message msg=new Message();
						Bundle data = new Bundle();
						msg.what=CALLBACK_SUCCESSFUL;
						msg.obj=jb;
						data.putString("payType", app_type);
						data.putString("domain", domain);
						msg.setData(data);
						mHandler.sendMessage(msg);
					}else{
						Message msg=new Message();
		                msg.what=CALLBACK_FAILED;
		                msg.obj=jb.optString("msg");
						mHandler.sendMessage(msg);
					}
						
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg=new Message();
					msg.what=CALLBACK_FAILED;
					msg.obj="服务器异常";
					mHandler.sendMessage(msg);
				}              

            }

        });
    }
    
    /**
     * MD5 32位加密方法
     *   true 大写 false 小写
     */  
	public static String getSign(String value, boolean upper) {
		// algorithm算法
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			// 发生异常返回null
			e.printStackTrace();
			return null;
		}
		char[] temp = value.toCharArray();
		byte[] temp1 = new byte[temp.length];
		for (int i = 0; i < temp.length; i++) {
			temp1[i] = (byte) temp[i];
		}
		// 执行MD5
		byte[] digest = md5.digest(temp1);
		StringBuffer buf = new StringBuffer();
		int negative1 = 0;
		int negative2 = 0;
		for (int offset = 0; offset < digest.length; offset++) {
			negative1 = digest[offset];
			if (negative1 < 0) {
				negative2 = 256 + negative1;
			} else {
				negative2 = negative1;
			}
			if (negative2 < 16) {
				buf.append("0");
			}
			buf.append(Integer.toHexString(negative2));
		}
		// 根据字母大小写 处理后结果
		if (upper) {
			return buf.toString().toUpperCase();
		} else {

			return buf.toString();
		}
	}
	  
	/** 
	 * 阿里支付方法 
	 */  
	public void alipay(final String alipay_str){
	   // PayTask.pay blocks until the payment ends, so it runs on its own thread. The result
	   // string goes to mHandler as SDK_PAY_FLAG.
	   Runnable payRunnable = new Runnable() {
			
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(alipay_str,true);
				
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
	 * Everything after the first "param=" is URL-decoded and read as JSON with keys n, c, i and
	 * url. If parsing fails, the fields stay empty. An empty title or text becomes a single space
	 * before the share menu opens.
	 */
	public void handleShare(String url){
		String param = "";
		if(url.contains("param="))
			param = url.substring(url.indexOf("param=")+6);
		String title = "", surl = "", text = "", icon = "";
		if(param.length() > 0) {
			try {
				param = URLDecoder.decode(param, "UTF-8");
				JSONObject json = new JSONObject(param);
				title = json.optString("n");//分享开启的标题
				text = json.optString("c");//分享内容
				icon = json.optString("i");//分享icon图标
				surl = json.optString("url");//点击分享后返回显示的url
			} catch (Exception e) {
				// 参数解析失败时按已取得的内容分享
			}
		}
		News news = new News();
		if (StringUtils.isEmpty(title))
			news.setTitle(" ");//title不能为空，否则微信不能分享
		else
			news.setTitle(title);
		news.setUrl(surl);
		if (StringUtils.isEmpty(text))
			news.setText(" ");//text不能为空，否则微信不能分享
		else
			news.setText(text);
		news.setPic(icon);
		mShare.showMenuDialog(news, surl);
	}
	
	/**
	 * Created on the main thread with the activity, so handleMessage runs there, whichever thread
	 * sent the message.
	 */
	public Handler mHandler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CALLBACK_SUCCESSFUL:
				hideLoading();
				JSONObject jb = (JSONObject)msg.obj;
				Bundle reBundle = msg.getData();
				String result = "";
				String payType = "";
				String domain = "";
				if(jb != null){
					result = jb.optString("result");
					JSONObject data = jb.optJSONObject("data");
					if(reBundle != null){
						payType = reBundle.getString("payType");
						domain = reBundle.getString("domain");
					}
					
					if(data != null){
						if("aliapppay".equals(payType) && !"".equals(data)){						 
							String alipay_string = data.optString("sign");
							String bill_id = data.optString("bill_id");
							ailpayReturnUrl = domain + "/checkout-payresult-" + bill_id + ".html";
							alipay(alipay_string);
						}else if("wxapppay".equals(payType) && !"".equals(data)){
							String bill_id = data.optString("bill_id");
							wxpayReturnUrl = domain + "/checkout-payresult-" + bill_id + ".html";
							WXPayFeature pay = new WXPayFeature(ShareShopMallDetailWebView.this.activity);
							pay.pay(data,wxpayReturnUrl);
						}else if("cmbpay".equals(payType) && !"".equals(data)){
							Intent dcepay_intent2 = new Intent(ShareShopMallDetailWebView.this, ZhaoHangPayActivity.class);
							String submitStr = data.optString("submit_str");
							String bill_id = data.optString("bill_id");
							cmbpayReturnUrl = domain + "/checkout-payresult-" + bill_id + ".html";
							dcepay_intent2.putExtra("type", "1");
							dcepay_intent2.putExtra("data", submitStr);
							// The result comes back under request code 10, and onActivityResult
							// then opens cmbpayReturnUrl.
							startActivityForResult(dcepay_intent2, 10);
						}
					}else{
						Toast.makeText(ShareShopMallDetailWebView.this.activity, "支付失败,订单数据错误", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
			case CALLBACK_FAILED:
				hideLoading();
				String message = (String) msg.obj;
				Toast.makeText(ShareShopMallDetailWebView.this.activity, message, Toast.LENGTH_SHORT).show();
				break;
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String)msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息  
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功  
				if (TextUtils.equals(resultStatus, "9000")) {
					toast("支付成功");
					// The success page opens only if CALLBACK_SUCCESSFUL set the return URL for
					// this order.
					if(!TextUtils.isEmpty(ailpayReturnUrl)){
						Intent alipay_intent=new Intent(ShareShopMallDetailWebView.this,PaySuccessWebView.class);
						alipay_intent.putExtra("url",ailpayReturnUrl);
						startActivityForResult(alipay_intent, 0);
					}

				} else if (TextUtils.equals(resultStatus, "8000")) {
					//支付中
					toast("正在处理中");

				} else if (TextUtils.equals(resultStatus, "4000")) {
					toast("订单支付失败");
				} else if (TextUtils.equals(resultStatus, "6001")) {
					toast("用户中途取消");
				} else if (TextUtils.equals(resultStatus, "6002")) {
					toast("网络连接出错");
				} else {
					//其它支付错误
					toast("支付失败，");
				}
				break;
			case SDK_CHECK_FLAG:
				toast("检查结果为：" + msg.obj);
				break;
			}
		};
	};
	
	/**
	 * Pending messages are dropped, so nothing handles a payment reply after destroy. The receiver
	 * is unregistered to match its registration in onCreate.
	 */
	@Override
	public void onDestroy() {
		payment_webview.destroy();
		mHandler.removeMessages(CALLBACK_FAILED);
		mHandler.removeMessages(CALLBACK_SUCCESSFUL);
		mHandler.removeMessages(SDK_CHECK_FLAG);
		mHandler.removeMessages(SDK_PAY_FLAG);
		unregisterReceiver(wxReceiver);
		super.onDestroy();
	}
	
	
	/**
	 * All three openFileChooser overloads store the single-URI callback and start the same
	 * permission-checked chooser.
	 */
	public class ShareDetailWebChromeClient extends BaseWebChromeClient {
		public ShareDetailWebChromeClient(ProgressWebView webView) {
			super(webView);
		}


		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			mUploadMessage = uploadMsg;
			take();
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile) {
			mUploadMessage=uploadFile;
			take();
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadFile,
				String acceptType, String capture) {
			mUploadMessage=uploadFile;
			take();
		}
		
		
	}

	/**
	 * Checks run in order and the first match wins. Links not handled by any branch may still get
	 * credentials in the final step.
	 */
	public class ShareDetailWebClient extends BaseWebClient{

		public ShareDetailWebClient(ProgressWebView webView) {
			super(webView);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(isFromMe&&url.contains("http://mall.acme.example/m/my-orders.html")){
				finish();
				return true;
			}
			else if (url.contains("passport-login")){
				Intent intent = new Intent(ShareShopMallDetailWebView.this, LoginActivity.class);
				intent.putExtra("isToMain", false);
				intent.putExtra("isShare", true);				
				// LoginActivity receives the page's base, the part before /m/passport-login.
				intent.putExtra("url",url.substring(0,url.indexOf("/m/passport-login")));
				startActivityForResult(intent, 3);
				return true;
			}else if(url.startsWith("tel:")) {
				// The number is dialed only after the right button is pressed. Either button
				// closes the dialog.
				new CommonDialog.noIconBuilder(ShareShopMallDetailWebView.this)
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
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								startActivity(intent);
							}
						}).create();
				return true;
			} else if (url.contains("checkout-dopayment")){
				// A URL with checkout-dopayment but no following dash skips payment and falls
				// through to the credential step.
				if(url.contains("checkout-dopayment-")){
					String domain = url.substring(0, url.indexOf(".com.cn") + 7);
					if(!isMallHost(domain)){
						return true;
					}
					String order_id = url.substring(url.indexOf("checkout-dopayment-") + 19, url.indexOf(".html"));
					String app_type = url.substring(url.indexOf("app_type=") + 9);

					doPayment(domain, order_id, app_type);
					return true;
				}
			}else if(isMainUrl(url)){
				if(isFromMe)
					finish();
				else
					finish();
				return true;
			}
			//页面请求返回
			else if(url.contains("https://www.webshop.example/goback")){
				if(payment_webview.canGoBack()){
					String lasturl = payment_webview.copyBackForwardList().getItemAtIndex(0).getUrl();
					SpUtil spUtil = new SpUtil(ShareShopMallDetailWebView.this);
					if(lasturl.contains("uid=" + "&userToken=")){
						/*获取用户信息不为空*/
						if(!"".equals(spUtil.getStringValue("contactId"))){
							lasturl = lasturl.replace("uid=" + "&userToken=",
									"uid=" + spUtil.getStringValue("contactId") + "&userToken=" + spUtil.getStringValue("token"));
							isGobackClear = true;
							view.loadUrl(lasturl);
							return true;
						}
					}

					payment_webview.goBack();
					return true;
				}else {
					if (AppManager.getAppManager().getActivityNumber() < 2) {
						Intent intent = new Intent(ShareShopMallDetailWebView.this, MainTabActivity.class);
						startActivity(intent);
					}
					finish();
					return true;
				}
			}
			//加载第三方（newview）
			else if(url.contains("newview")){
				Intent intent = new Intent(ShareShopMallDetailWebView.this, ThirdMyShopMallDetailWebView.class);
				intent.putExtra("url", url);
				startActivity(intent);
				return true;
			}
			//分享开关
			else if(url.contains("https://www.webshop.example/share")){
				handleShare(url);
				return true;
			}
			//链接未带 uid 时，补上 sp 里的用户信息重新加载
			if( (!url.contains("uid=")) && (!url.contains("checkout-payment"))
					&& isMallHost(url) ){
				String fullUrl = url;
				if(fullUrl.contains("?"))
					fullUrl = fullUrl + "&";
				else
					fullUrl = fullUrl + "?";
				fullUrl = fullUrl + "uid=" + spUtil.getStringValue("contactId")
						+ "&userToken=" + spUtil.getStringValue("token");

				view.loadUrl(fullUrl);
				return true;
			}
			return false;
		}

		/**
		 * isGobackClear wipes history once. isPayProcessSuccess wipes it on every finished page.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if(isGobackClear){
				payment_webview.clearHistory();

				isGobackClear = false;
			}
			if(isPayProcessSuccess){
				payment_webview.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url,Bitmap arg2) {
			super.onPageStarted(view, url, arg2);
			error_page.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			error_page.setVisibility(View.VISIBLE);
		}
	}
}
