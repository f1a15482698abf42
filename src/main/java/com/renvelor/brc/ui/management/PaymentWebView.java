/*
 * Opens a payment page in a ProgressWebView, gated by a daily token from the server. init reads
 * url, title and type from the extras and wires the buttons. initData then calls queryUphshToken,
 * and a successful reply goes through requestInfo, which appends the token query, into loadUrl,
 * which opens the page, installs PaymentWebViewClient and shows a hint bar for types 1–3. A
 * failure at any stage shows error_page. Its retry button repeats the token request if no page has
 * loaded yet and otherwise reloads. The record button opens PaymentDetailWebView.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.WebView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述：缴费的webView.添加拨打电话功能
 * 类型：class
 */
public class PaymentWebView extends BaseActivity implements View.OnClickListener{

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * These fields are injected by ViewUtils in onCreate and must not be touched before then.
	 */
	@ViewInject(R.id.payment_webview) private ProgressWebView payment_webview;
	@ViewInject(R.id.return_btn) private View return_btn;
	@ViewInject(R.id.title) private TextView title;
	@ViewInject(R.id.tv_retry_my_web) private TextView tv_retry_my_web;
	@ViewInject(R.id.error_page) private View error_page;
	@ViewInject(R.id.record) private View record;
	@ViewInject(R.id.hint_layout) private LinearLayout hint_layout;
	@ViewInject(R.id.close_hint) private ImageView close_hint;
	/**
	 * The base page address, taken from the extra "url" with an empty default. requestInfo appends
	 * "?" and the query to it.
	 */
	private String url;
	private String pay_title;
	/**
	 * The strings "1", "2" and "3" turn the hint bar on in loadUrl. Any other value, including the
	 * empty default, leaves it as the layout set it.
	 */
	private String type;

	@Override public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5321, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_payment_webview_activity);
		ViewUtils.inject(this);
		init();
		initData();
	}
	//初始化数据
	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5322, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The launching Intent must carry extras, because bundle is used without a check. Missing
		// keys fall back to empty strings.
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url","");
		SpUtil sp = new SpUtil(this);
		sp.getStringValue("contactId");
		StringUtils.isEmpty(sp.getStringValue("userType"));
		pay_title = bundle.getString("title","");
		type = bundle.getString("type", "");
		title.setText(pay_title);
		return_btn.setOnClickListener(this);
		record.setOnClickListener(this);
		close_hint.setOnClickListener(this);
		tv_retry_my_web.setOnClickListener(this);
	}

	private void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5323, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Nothing is loaded here. The page opens only after the asynchronous token reply, so the
		// web view stays blank until then.
		queryUphshToken();
		mPageCode = getIntent().getStringExtra("page_code");
		mFullPathCode = getIntent().getStringExtra("path_page_code");
		// Page level defaults to 2 when the extra is missing.
		mPageLevel = getIntent().getIntExtra("page_level", 2);
	}
	private void loadUrl(String url){
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5324, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		payment_webview.loadUrl(url);
		// A new client is installed on every call. Each successful token request therefore
		// replaces the previous client.
		payment_webview.setWebViewClient(new PaymentWebViewClient(payment_webview));
		if("1".equals(type) || "2".equals(type) || "3".equals(type)){
			hint_layout.setVisibility(View.VISIBLE);
		}
	}

	private void requestInfo(String timeStamp, String userToken, String sign, String seq) {
		if (PatchProxy.proxy(new Object[]{timeStamp, userToken, sign, seq}, this, changeQuickRedirect, false, 5325, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		SpUtil util = new SpUtil(this);
		String loginPhone = util.getStringValue("loginPhone");
		// The values are joined as-is. For example, token "abc", phone "138", timeStamp "1700",
		// seq "7" and sign "xyz" give "userToken=abc&phone=138&timeStamp=1700&seq=7&sign=xyz",
		// which is added to url after a "?".
		String param = "userToken="+userToken+"&phone="+loginPhone+"&timeStamp="+timeStamp+"&seq="+seq+"&sign="+sign;
		loadUrl(url + "?" + param);
	}

	/**
	 * 获取当天的token，成功后加载缴费页面
	 */
	private void queryUphshToken() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5326, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// An exception while building or sending the request is only printed here. This path does
		// not show error_page.
		try {
			SpUtil util = new SpUtil(this);
			JSONObject object = new JSONObject();
			// The request body is {"userId": contactId}. putOpt adds nothing when the value is
			// null, so the body is then empty.
			object.putOpt("userId", util.getStringValue("contactId"));
			OkHttpUtils.post("https://api.property-service.example/api/getTodayToken").tag(this)
					.postJson(object.toString()).execute(new OkHttpJsonCallback() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
					// isFromCache is boxed as a Byte so that it fits into the patch proxy's Object
					// argument array.
					if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5331, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
						return;
					}
					Log.d("PaymentWebView", e + "   ");
					// At this point no page has loaded, so getUrl is still empty and the retry
					// button will start again from the token request.
					error_page.setVisibility(View.VISIBLE);
				}

				@Override public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
					if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), object, request, response}, this, changeQuickRedirect, false, 5332, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
						return;
					}
					String state = object.optString("state");
					// the response carries the token and sign, so only the state is logged
					Log.d("PaymentWebView", "state=" + state);
					// A state of "1" means success. The four fields are read with optString, so a
					// missing field becomes "" rather than throwing; for example, a missing seq
					// yields "seq=" in the query.
					if ("1".equals(state)) {
						String timeStamp = object.optString("timeStamp");
						String userToken = object.optString("userToken");
						String sign = object.optString("sign");
						String seq = object.optString("seq");
						requestInfo(timeStamp,userToken,sign,seq);
					} else {
						// For any other state the server's message is shown as a toast, together
						// with the error page.
						toast(object.optString("message"));
						error_page.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5327, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		switch (v.getId()) {
			case R.id.return_btn://返回
				// Unlike the back key, which falls through to the default handling, the return
				// button itself finishes the screen when there is no web history left.
				if(payment_webview.canGoBack()){
					payment_webview.goBack();
				}else
					finish();
				break;
			case R.id.tv_retry_my_web://错误页面重试
				// An empty current URL means the token step failed before any page loaded, so
				// retry restarts from queryUphshToken. Otherwise it reloads the page that is
				// already open.
				if (TextUtils.isEmpty(payment_webview.getUrl())){
					queryUphshToken();
				}else {
					payment_webview.reload();
				}
				break;
			case R.id.record://缴费记录
				startActivity(new Intent(this,PaymentDetailWebView.class));
				break;
			case R.id.close_hint://关闭提示
				// The hint bar stays hidden until loadUrl runs again with type 1–3.
				hint_layout.setVisibility(View.GONE);
				break;
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5328, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		// Back steps through the web history and consumes the event. With no history left it falls
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && payment_webview.canGoBack()) {
			payment_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5329, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The web view is destroyed before super.onDestroy so that it is released while the
		// activity is still being torn down.
		payment_webview.destroy();
		super.onDestroy();
	}

	/**
	 * Same tel: and error-page handling as PaymentDetail, except that it also hides the hint bar
	 * on errors.
	 */
	public class PaymentWebViewClient extends BaseWebClient {

		public static ChangeQuickRedirect changeQuickRedirect;

		public PaymentWebViewClient(ProgressWebView webView) {
			super(webView);
		}

		@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5333, new Class[]{WebView.class, String.class}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (boolean) proxyResult.result;
			}
			// The dialog's left button only dismisses it. The right button sends the captured tel:
			// URI with ACTION_VIEW, and returning true keeps the WebView from loading the link.
			if (url.startsWith("tel:")) {
				//提示是否拨打电话
				new CommonDialog.noIconBuilder(PaymentWebView.this).setMessage("您要拨打此号码吗？")
						.setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override public void onClick(CommonDialog dialog) {
								if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5337, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
									return;
								}
								dialog.dismiss();
							}
						})
						.setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override public void onClick(CommonDialog dialog) {
								if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5336, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
									return;
								}
								dialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(intent);
							}
						})
						.create();
				return true;
			} else {
				// Returning false lets the WebView load every other link by itself.
				return false;
			}
		}

		@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 5334, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onPageStarted(view, url, favicon);
			// This is cleared at each page start, so a successful reload hides an earlier error
			// page.
			error_page.setVisibility(View.GONE);
		}

		@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 5335, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
			error_page.setVisibility(View.VISIBLE);
			// The hint bar is hidden as well. A reload does not bring it back, because only
			// loadUrl makes it visible.
			hint_layout.setVisibility(View.GONE);
		}
	}
}
