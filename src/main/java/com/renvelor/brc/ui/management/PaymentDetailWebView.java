/*
 * Shows the user's payment records in a ProgressWebView. onCreate sets the layout and injects the
 * annotated views, then init builds the records address from stored preferences and initData loads
 * it and installs the PaymentDetail client. That client asks before following tel: links and
 * toggles error_page: it is hidden whenever a page starts and shown when a load fails, and the
 * retry button reloads the page. The back key walks back through the web history before it closes
 * the screen, while the return button always closes it.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.BaseWebClient;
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

/**
 * 描述：缴费详情的webView.添加拨打电话功能
 * 类型：class
 */
public class PaymentDetailWebView extends BaseActivity implements View.OnClickListener{

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * These fields are filled by ViewUtils.inject from the layout ids, so they stay null until
	 * onCreate has called inject.
	 */
	@ViewInject(R.id.payment_webview) private ProgressWebView payment_webview;
	@ViewInject(R.id.return_btn) private View return_btn;
	@ViewInject(R.id.tv_retry_my_web) private TextView tv_retry_my_web;
	@ViewInject(R.id.title) private TextView title;
	@ViewInject(R.id.error_page) private View error_page;

	/**
	 * This is the address that initData loads. Only init sets it, so init must run first.
	 */
	private String url;
	private String pay_title;
	private String type;

	@Override public void onCreate(Bundle savedInstanceState) {
		// If a hot-fix patch reports isSupported, the method returns here and none of its own body
		// runs. The same guard opens every method in this file and returns the patch's result
		// where the method has one.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5305, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_payment_detail_webview_activity);
		// Injection must come before init, because init dereferences return_btn and
		// tv_retry_my_web.
		ViewUtils.inject(this);
		// Order matters: init assigns url, and initData then loads it. Swapping the two calls
		// would pass a null address to loadUrl.
		init();
		initData();
	}
	//初始化数据
	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5306, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		return_btn.setOnClickListener(this);
		tv_retry_my_web.setOnClickListener(this);
		// The token comes from the "contactId" preference. It is appended only when "userType" is
		// non-empty; for example, an empty userType gives the bare orders address with no query.
		SpUtil sp = new SpUtil(this);
		String userToken = sp.getStringValue("contactId");
		String userType = sp.getStringValue("userType");
		if (!StringUtils.isEmpty(userType)){
			url = "http://www.payment-portal.example/wap/orders?userToken="+userToken;
		}else {
			url = "http://www.payment-portal.example/wap/orders";
		}
	}

	private void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5307, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		payment_webview.loadUrl(url);
		// Navigations after the first load go through PaymentDetail, which handles tel: links and
		// the error page.
		payment_webview.setWebViewClient(new PaymentDetail(payment_webview));
	}

	@Override public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5308, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		switch (v.getId()) {
			case R.id.return_btn://返回
				finish();
				break;
			case R.id.tv_retry_my_web://错误页面重试
				payment_webview.reload();
				break;
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5309, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		// Back first steps through the web view's history and consumes the event by returning
		// true. Only when there is no history does the default handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && payment_webview.canGoBack()) {
			payment_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adds tel: confirmation and error-page toggling on top of BaseWebClient, which is given the
	 * same ProgressWebView.
	 */
	public class PaymentDetail extends BaseWebClient {

		public static ChangeQuickRedirect changeQuickRedirect;

		public PaymentDetail(ProgressWebView webView) {
			super(webView);
		}

		@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5310, new Class[]{WebView.class, String.class}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
			// The dialog is built with CommonDialog. The left button only dismisses it, and the
			// right button dismisses it and hands the link to the system. Returning true stops the
			// WebView from loading the tel: link itself.
			if (url.startsWith("tel:")) {
				//提示是否拨打电话
				new CommonDialog.noIconBuilder(PaymentDetailWebView.this).setMessage("您要拨打此号码吗？")
						.setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override public void onClick(CommonDialog dialog) {
								if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5314, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
									return;
								}
								dialog.dismiss();
							}
						})
						.setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override public void onClick(CommonDialog dialog) {
								if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5313, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
									return;
								}
								dialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_VIEW);
								// Here url is the shouldOverrideUrlLoading parameter captured by
								// this listener, not the activity's url field, so the exact tel:
								// URI that was tapped is what gets sent with ACTION_VIEW.
								intent.setData(Uri.parse(url));
								startActivity(intent);
							}
						})
						.create();
				return true;
			} else {
				// Any other link is loaded into the same view.
				view.loadUrl(url);
				return false;
			}
		}

		@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 5311, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onPageStarted(view, url, favicon);
			// This is cleared at every page start, so a reload that succeeds takes away the error
			// page left by an earlier failure.
			error_page.setVisibility(View.GONE);
		}

		@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 5312, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The error page stays visible until the next page starts, for example after the retry
			// button calls reload.
			error_page.setVisibility(View.VISIBLE);
		}
	}
}
