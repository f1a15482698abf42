/*
 * Shows a shop-mall web page in a ProgressWebView and routes the page's link clicks to native
 * screens. onCreate injects the views, init builds the page URL from the intent plus the stored
 * user id and token, and initData sets up the web view and loads it. The nested
 * ShopMallInfoWebClient decides per navigation whether to load in place, open login or order
 * history, confirm a tel link, close, share, or open MyShopMallDetailWebView with request code 1.
 * An OK result from that screen reloads this page. Every method first lets PatchProxy run an
 * installed replacement and returns early when one reports isSupported.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.life.MyShopMallDetailWebView;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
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
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;

import org.json.JSONObject;

public class MyShopMallInfoWebView extends BaseActivity implements View.OnClickListener {
	/**
	 * Passed to PatchProxy at the top of each method of the outer class; when a replacement
	 * reports isSupported, the original body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Filled by ViewUtils.inject in onCreate, so it is null until then.
	 */
	@ViewInject(R.id.payment_webview)
	private ProgressWebView payment_webview;

	// error page
	@ViewInject(R.id.error_page)
	private View error_page;

	/**
	 * Retry label on the error page; onClick reloads the web view when it is tapped.
	 */
	@ViewInject(R.id.tv_retry_my_web)
	private TextView tv_retry_my_web;


	/**
	 * Set once in init and loaded once in initData; reload calls use whatever the web view
	 * currently shows.
	 */
	private String url;

	/**
	 * Written by shouldOverrideUrlLoading on every intercepted link and read later in the same
	 * call: true for every URL except the three message-list pages.
	 */
	private boolean isNeedNewWV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(
				new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 6097,
				new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_shopmall_webview_activity);
		// Injection must come before init and initData, because both dereference injected views.
		ViewUtils.inject(this);
		init();
		initData();
	}


	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				6098, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 接收传递过来的数据
		url = this.getIntent().getExtras().getString("url", "");

		SpUtil spUtil = new SpUtil(this);
		String userId = spUtil.getStringValue("contactId");
		String userToken = spUtil.getStringValue("token");
		url += "?uid="+userId+"&userToken="+userToken;

		// Registered here so that onClick receives retry taps.
		tv_retry_my_web.setOnClickListener(this);
	}


	private void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				6099, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String agent = payment_webview.getSettings().getUserAgentString();
		// Only the app token in the user-agent suffix depends on APP_TYPE; the other tokens are
		// the same for both builds.
		if("1".equals(AppConfig.APP_TYPE)) {
			payment_webview.getSettings().setUserAgentString(agent + ",vallevel-app-wechat,vallevel-app-cmbpay,jiaobaoapp,app-share");
		}else{
			payment_webview.getSettings().setUserAgentString(agent + ",vallevel-app-wechat,vallevel-app-cmbpay,lianmengapp,app-share");
		}
		payment_webview.getSettings().setDomStorageEnabled(true);
		payment_webview.getSettings().setGeolocationEnabled(true);
		payment_webview.requestFocus();
		// Geolocation data is stored under the app's private files directory.
		payment_webview.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
		payment_webview.setWebChromeClient(new BaseWebChromeClient(payment_webview));
		payment_webview.loadUrl(url);
		payment_webview.setWebViewClient(new ShopMallInfoWebClient(payment_webview));
		// mShare is created only here, so handleShare relies on initData having run first.
		mShare = new ShopShareUtils(activity);
	}


	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect,
				false, 6100, new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		}
		// Only the retry label is handled; other ids are ignored.
		switch (v.getId()) {
			case R.id.tv_retry_my_web:
				payment_webview.reload();
				break;
			default:
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[] { new Integer(requestCode), new Integer(resultCode), data },
				this, changeQuickRedirect, false, 6101,
				new Class[] { Integer.TYPE, Integer.TYPE, Intent.class },
				Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the detail-page launch in the web client; only RESULT_OK triggers
		// a reload.
		if(requestCode==1){
			if(resultCode ==RESULT_OK){
				payment_webview.reload();
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When a patch handles this call, its Boolean result is returned in place of the code
		// below.
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(keyCode), event }, this,
				changeQuickRedirect, false, 6102, new Class[] { Integer.TYPE,
						KeyEvent.class }, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// When the web view has history, the back key closes the whole activity instead of
		// stepping back a page; otherwise the base handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && payment_webview.canGoBack()) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	// 页面加载及链接拦截处理
	public class ShopMallInfoWebClient extends BaseWebClient {
		/**
		 * Separate patch hook for the inner client; used the same way as the outer class's hook.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;

		public ShopMallInfoWebClient(ProgressWebView progressWebView) {
			super(progressWebView);
		}


		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			PatchProxyResult result = PatchProxy.proxy(
					new Object[] { view, url }, this, changeQuickRedirect,
					false, 6104, new Class[] { WebView.class,
							String.class }, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			if(!url.contains("http://mall-cn.shop.example/m/my-message-0-1-received.html") &&
					!url.contains("http://mall-cn.shop.example/m/my-message-0-1-all.html") &&
					!url.contains("http://mall-cn.shop.example/m/my-message-0-1-sent.html")) {
				isNeedNewWV =true;
			}else{
				isNeedNewWV = false;
			}
			// Checked before the other branches, so the order-history link is never sent to the
			// detail page even though isNeedNewWV is true for it.
			if(url.contains("/m/my-old_orders.html")){
				// An empty stored userType counts as logged out.
				if(StringUtils.isEmpty(new SpUtil(activity).getStringValue("userType"))){
					toast(getString(R.string.not_login_please_try_to_login));
					skip(LoginActivity.class);
				}else{
					Intent intent = new Intent(MyShopMallInfoWebView.this, MyWebActivity.class);
					intent.putExtra("url", "http://mall.shop.example/Mobile/Order/MyOrders");
					intent.putExtra("title", "历史订单");
					startActivity(intent);
				}
				return true;
			}
			// Left button only dismisses; right button dismisses and then fires ACTION_VIEW on the
			// tel URI.
			if (url.startsWith("tel:")) {
				new CommonDialog.noIconBuilder(MyShopMallInfoWebView.this)
						.setMessage(R.string.shop_service_title)
						.setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public void onClick(CommonDialog dialog) {
								if (PatchProxy.proxy(
										new Object[]{dialog},
										this, changeQuickRedirect, false,
										6108, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
									return;
								}
								dialog.dismiss();
							}
						})
						.setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public void onClick(CommonDialog dialog) {
								if (PatchProxy.proxy(
										new Object[]{dialog},
										this, changeQuickRedirect, false,
										6107, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
									return;
								}
								dialog.dismiss();
								Intent intent = new Intent(
										Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
							}
						})
						.create();
				return true;
			} else if (url.contains("https://www.vmcshop.com/goback")) {
				finish();
				return true;
			} else if (url.contains("https://www.vmcshop.com/share")) {
				handleShare(url);
				return true;
			} else if(isNeedNewWV){
				Intent intent = new Intent(MyShopMallInfoWebView.this, MyShopMallDetailWebView.class);
				intent.putExtra("url", url);
				intent.putExtra("isFromMe", true);
				startActivityForResult(intent, 1);
				return true;
			} else {
				return false;
			}
		}


		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (PatchProxy.proxy(new Object[] { view, url, favicon }, this,
					changeQuickRedirect, false, 6105,
					new Class[] { WebView.class, String.class, Bitmap.class },
					Void.TYPE).isSupported) {
				return;
			}
			super.onPageStarted(view, url, favicon);
			// Hiding the error page on every page start clears it once a retry begins loading.
			error_page.setVisibility(View.GONE);
		}


		@Override
		public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
			if (PatchProxy.proxy(new Object[] { view, new Integer(errorCode),
					description, failingUrl }, this, changeQuickRedirect,
					false, 6106, new Class[] { WebView.class, Integer.TYPE,
							String.class, String.class }, Void.TYPE).isSupported) {
				return;
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Shows the error page over the web view; tapping its retry label reloads.
			error_page.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Share menu helper, assigned in initData.
	 */
	private ShopShareUtils mShare;


	public void handleShare(String url) {
		if (PatchProxy.proxy(new Object[] { url }, this, changeQuickRedirect,
				false, 6103, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		String currentURL = url;
		String param = "";
		// Everything after the first "param=" is taken, to the end of the URL. For example,
		// "...share?param=%7B%22n%22%3A%22Hi%22%7D" decodes to {"n":"Hi"} and gives the title
		// "Hi".
		if (currentURL.contains("param=")) {
			param = currentURL.substring(currentURL.indexOf("param=") + 6);
		}
		String urlPath = "", title = "", content = "", imgUrl = "";
		if (param.length() > 0) {
			// If decoding or parsing throws, the fields read so far keep their values, the rest
			// stay empty, and the share menu still opens.
			try {
				param = URLDecoder.decode(param, "UTF-8");
				JSONObject object = new JSONObject(param);
				// optString returns "" for a missing key, so absent n, c, i or url simply leave
				// that field empty.
				title = object.optString("n");
				content = object.optString("c");
				imgUrl = object.optString("i");
				urlPath = object.optString("url");
			} catch (Exception e) {
			}
		}
		News news = new News();
		// An empty title or text becomes a single space, while the link and image are passed on as
		// they are, even when empty.
		if (StringUtils.isEmpty(title)) {
			news.setTitle(" ");
		}else {
			news.setTitle(title);
		}
		news.setUrl(urlPath);
		if (StringUtils.isEmpty(content)) {
			news.setText(" ");
		}else{
			news.setText(content);
		}
		news.setPic(imgUrl);
		mShare.showMenuDialog(news, urlPath);
	}
}
