/*
 * Hosts a checkout payment page in a web view and turns the page's navigation into activity
 * results. PayWebClient intercepts each link the page opens: login links start LoginActivity,
 * phone links go through a confirm dialog, and share links open the share menu. Payment-status
 * URLs set two flags that both the title bar's return button and the in-page go-back link read.
 * Once the pay-result page has been seen, the next return or go-back closes the activity. It
 * reports RESULT_OK only if the last status URL carried is_success=T; any other link instead ends
 * the activity with result code 1 and that URL.
 */
package com.renvelor.brc.ui.life;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.ShopShareUtils;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;

import org.json.JSONObject;

public class MyShopMallPayWebView extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.payment_webview)
	private ProgressWebView payment_webview;
	@ViewInject(R.id.error_page)
	private View error_page;
	@ViewInject(R.id.tv_retry_my_web)
	private TextView tv_retry_my_web;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.return_btn)
	private View return_btn;
	/**
	 * Start URL from the launching intent's "url" extra, empty when the key is absent; the intent
	 * must carry extras, since getExtras() is used directly.
	 */
	private String url;
	private ShopShareUtils mShare;
	/**
	 * Set on reaching the pay-result page and never cleared; from then on return and go-back close
	 * the activity, and any other link ends it with result 1.
	 */
	private boolean isPayProcessSuccess;
	/**
	 * Last status seen: true only for a URL containing is_success=T, false for any other
	 * is_success value.
	 */
	private boolean isPaySuccess;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_shopmall_pay_webview_activity);
		ViewUtils.inject(this);
		// init must run first, because initData loads the url that init reads from the intent.
		init();
		initData();
	}

	private void init() {
		url = getIntent().getExtras().getString("url", "");
		tv_retry_my_web.setOnClickListener(this);
		return_btn.setOnClickListener(this);
	}

	private void initData() {
		// Appends marker tokens to the stock user agent so the page can detect the app; only one
		// token differs, chosen by AppConfig.APP_TYPE.
		String userAgent = payment_webview.getSettings().getUserAgentString();
		if ("1".equals(AppConfig.APP_TYPE)) {
			payment_webview.getSettings().setUserAgentString(
					userAgent + ",vallevel-app-wechat,vallevel-app-cmbpay,jiaobaoapp,app-share");
		} else {
			payment_webview.getSettings().setUserAgentString(
					userAgent + ",vallevel-app-wechat,vallevel-app-cmbpay,lianmengapp,app-share");
		}
		payment_webview.getSettings().setDomStorageEnabled(true);
		payment_webview.getSettings().setGeolocationEnabled(true);
		payment_webview.requestFocus();
		payment_webview.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
		payment_webview.setWebChromeClient(new BaseWebChromeClient(payment_webview));
		payment_webview.loadUrl(url);
		payment_webview.setWebViewClient(new PayWebClient(payment_webview));
		mShare = new ShopShareUtils(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			// After the pay-result page, return skips the history of payment pages; without a
			// success status no result is set here, so the caller gets the default.
			if(isPayProcessSuccess) {
				if(isPaySuccess) {
					setResult(RESULT_OK);
				}
				finish();
				return;
			}
			if (payment_webview.canGoBack()) {
				payment_webview.goBack();
			}else{
				finish();
			}
			break;
		case R.id.tv_retry_my_web:
			payment_webview.reload();
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back only walks web history and ignores the payment flags, unlike the return
		// button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && payment_webview.canGoBack()) {
			payment_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void handleShare(String url) {
		String title = "";
		String content = "";
		String imageLink = "";
		String shareUrl = "";
		// Everything after the first param= is URL-decoded and parsed as JSON;
		// %7B%22n%22%3A%22A%22%2C%22url%22%3A%22x%22%7D becomes {"n":"A","url":"x"}, giving title
		// A, share URL x and blank text.
		if (url.contains("param=")) {
			shareUrl = url.substring(url.indexOf("param=") + 6);
		}
		if (shareUrl.length() > 0) {
			try {
				shareUrl = URLDecoder.decode(shareUrl, "UTF-8");
				JSONObject js = new JSONObject(shareUrl);
				title = js.optString("n");
				content = js.optString("c");
				imageLink = js.optString("i");
				shareUrl = js.optString("url");
			} catch (Exception e) {
				// A decode or JSON failure leaves every field empty, yet the menu still opens with
				// an empty URL.
				shareUrl = "";
			}
		}
		News newsItem = new News();

		// Empty title and text are replaced by a single space rather than passed on empty.
		if (StringUtils.isEmpty(title)) {
			newsItem.setTitle(" ");
		} else {
			newsItem.setTitle(title);
		}

		newsItem.setUrl(shareUrl);
		if (StringUtils.isEmpty(content)) {
			newsItem.setText(" ");
		} else {
			newsItem.setText(content);
		}
		newsItem.setPic(imageLink);

		mShare.showMenuDialog(newsItem, shareUrl);
	}

	public class PayWebClient extends BaseWebClient {

		public PayWebClient(ProgressWebView webView) {
			super(webView);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Such URLs must contain /m/passport-login: only the part before it is passed on, so
			// host/m/passport-login?x gives host.
			if (url.contains("passport-login")) {
				Intent intent = new Intent(MyShopMallPayWebView.this, LoginActivity.class);
				intent.putExtra("isToMain", false);
				intent.putExtra("url", url.substring(0, url.indexOf("/m/passport-login")));
				startActivity(intent);
				return true;
			}
			// Phone links are never loaded in the page; only the dialog's right button hands the
			// tel: URI to ACTION_VIEW.
			if (url.startsWith("tel:")) {
				new CommonDialog.noIconBuilder(MyShopMallPayWebView.this).setMessage(R.string.shop_service_title)
						.setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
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

			// The order of this chain matters: status URLs are checked first, and they hide the
			// title bar but still load, because the branch falls through to return false.
			if (url.contains("is_success=")) {
				if(url.contains("is_success=T")){
					isPaySuccess=true;
				}else{
					isPaySuccess=false;
				}
				title_layout.setVisibility(View.GONE);
			}else if (url.contains("https://www.vmcshop.com/goback")) {
				if(isPayProcessSuccess) {
					if(isPaySuccess) {
						setResult(RESULT_OK);
					}
					finish();
					return true;
				}
				if (payment_webview.canGoBack()) {
					payment_webview.goBack();
					return true;
				} else{
					finish();
					return true;
				}
			}else if(url.contains("checkout-payresult")){
				// Marks the pay-result page; the page itself still loads.
				isPayProcessSuccess=true;
			}else if(isPayProcessSuccess){
				Intent intent=new Intent();
				intent.putExtra("url",url);
				setResult(1,intent);
				finish();
				return true;
			}
			if (url.contains("https://www.vmcshop.com/share")) {
				handleShare(url);
				return true;
			}

			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each new load hides the error overlay that onReceivedError shows, so a retry that
			// succeeds clears it.
			error_page.setVisibility(View.GONE);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			error_page.setVisibility(View.VISIBLE);
		}
	}
}
