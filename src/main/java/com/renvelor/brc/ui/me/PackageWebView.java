/*
 * Shows a package web page in a ProgressWebView, passing the user's stored contactId and token in
 * the query string, and handles the way back into the app. The web client intercepts two URL
 * markers. One closes the page; the other carries payment parameters, which are turned into a JSON
 * object for WXPayFeature. Load failures show an error view whose retry button reloads the page. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy, which also destroys
 * the web view.
 */
package com.renvelor.brc.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.jpush.JpushActivity;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class PackageWebView extends JpushActivity implements View.OnClickListener{

    @ViewInject(R.id.payment_webview)    private ProgressWebView payment_webview;
	@ViewInject(R.id.tv_retry_my_web)    private TextView          tv_retry_my_web;	
    @ViewInject(R.id.error_page)         private View error_page;
	
	/**
	 * Built in init and loaded in initData, so init must run first.
	 */
	private String url;
	private SpUtil spUtil;
	private BroadcastReceiver wxReceiver;
	private boolean isGobackClear;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_shopmall_webview_activity);
		ViewUtils.inject(this);
		init();
		initData();
		wxReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				"com.renvelor.brc.ui.life.wxReceiver".equals(intent.getAction());
			}
		}; 
		IntentFilter intentFilter = new IntentFilter(); 
		intentFilter.addAction("com.renvelor.brc.ui.life.wxReceiver"); 
		intentFilter.setPriority(7777); 
		registerReceiver(wxReceiver, intentFilter);
	}

	private void init() {
		spUtil = new SpUtil(this);
		url = "http://package.service.example:8081/index.html?userId=" + spUtil.getStringValue("contactId")
							   + "&token=" + spUtil.getStringValue("token");
		// isAuth is 1 when AppConfig.sFirstAuth is true and 0 otherwise.
		url +="&isAuth=" + (AppConfig.sFirstAuth ? "1" : "0");
		// The inherited mId takes priority as the key. The msgId intent extra is used only when
		// mId is empty, and when both are empty no key parameter is added.
		if (!TextUtils.isEmpty(mId)) {
			url += "&key=" + mId;
		}else {
			String id = getIntent().getStringExtra("msgId");
			if (!TextUtils.isEmpty(id)) {
				url += "&key=" + id;
			}
		}

		tv_retry_my_web.setOnClickListener(this);
	}
	
	private void initData() {
		String defaultUserAgent = payment_webview.getSettings().getUserAgentString();
		// Appends comma-separated markers to the default user agent. An APP_TYPE of "1" selects
		// one token set and any other value selects the other.
		if ("1".equals(AppConfig.APP_TYPE))
			payment_webview.getSettings().setUserAgentString(
					defaultUserAgent + ",vallevel-app-wechat,vallevel-app-cmbpay,jiaobaoapp,app-share");
		else
			payment_webview.getSettings().setUserAgentString(
					defaultUserAgent + ",vallevel-app-wechat,vallevel-app-cmbpay,lianmengapp,app-share");
		payment_webview.getSettings().setDomStorageEnabled(true);
		payment_webview.getSettings().setGeolocationEnabled(true);
		payment_webview.requestFocus();
		payment_webview.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
		payment_webview.setWebChromeClient(new BaseWebChromeClient(payment_webview));
		
		payment_webview.loadUrl(url);
		payment_webview.setWebViewClient(new DetailWebClient(payment_webview));
	}	

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_retry_my_web) {
			payment_webview.reload();
		}
	}
	
	public class DetailWebClient extends BaseWebClient {

		public DetailWebClient(ProgressWebView webView) {
			super(webView);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A URL containing the close marker leaves through back(), the same path the back key
			// takes once no web history remains.
			if (url.contains("javascript#0")) {
				back();
				return true;
			}
			if(url.contains("javascript#wxpay?")){				
				try {					
					// 17 is the length of the marker, so the remainder is the query after it, for
					// example a=1&package=x=y.
					url=url.substring(url.indexOf("javascript#wxpay?")+17);
					JSONObject json = new JSONObject();
					// An empty query builds nothing and starts no payment, but the URL is still
					// consumed by returning true.
					if (!TextUtils.isEmpty(url)) {
						for (String s : url.split("&")) {														
							String key = s.split("=")[0];
							String value = s.split("=")[1];
							if (key.equals("package")) {
								// The package key keeps everything after its first '=', so
								// package=x=y stores x=y, while other keys keep only the text
								// between the first and second '='. A pair with no '=' throws, and
								// the catch shows the exception message as a toast.
								String pack=s.substring(s.indexOf("=")+1);
								json.put(key, pack);
							}else {
								json.put(key, value);
							}																					
						}						 
						WXPayFeature wxfe = new WXPayFeature(activity);
						wxfe.pay(json);
					}
				} catch (Exception e) {
					toast(e.getMessage());
				}				
				return true;
			}
			view.loadUrl(url);
			return false;
		}
		
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Hides the error view at the start of every load, including a retry, so it stays
			// visible only after onReceivedError.
			error_page.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			error_page.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the web history and calls back() only when no earlier page
		// remains.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && payment_webview.canGoBack()) {
			payment_webview.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void back() {
		// When AppManager has no MainTabActivity, it is opened through skip before this activity
		// finishes.
		if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
			skip(MainTabActivity.class);	
		}
		finish();
	}
	@Override
	public void onDestroy() {
		// unregisterReceiver pairs with the registration made in onCreate.
		payment_webview.destroy();
		unregisterReceiver(wxReceiver);
		super.onDestroy();
	}

	@Override
	public String getPageCode() {
		return "00012";
	}
}
