/*
 * Shows the welcome layout and, unless the launching Intent marks a third-party registration, logs
 * in with the mobile and password extras it was given. On success it hides the loading indicator,
 * calls LoginUtil.loginHomeLink with the same credentials, then updateStatus sets static refresh
 * flags, posts a LoginEvent on the default EventBus, opens MainTabActivity and finishes this
 * screen. On failure it hides the indicator, shows the message as a toast and stays open. Each
 * method first asks PatchProxy whether a redirect for it is installed in changeQuickRedirect and,
 * if so, hands the call over and skips its own body.
 */
package com.renvelor.brc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsalin.community.event.LoginEvent;
import com.belsalin.community.utils.Constants;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.life.LifeFragment;
import com.renvelor.brc.util.LoginUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Static hook read by every PatchProxy check in this class; while it holds no redirect, the
	 * normal method bodies run.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private WebView wv_login;

	// 登陆接口地址
	private String loginIn = "http://mall.example/Mobile/Client/LoginPhone";

	// 登录的用户名与密码
	private String mobile;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2770, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2770, new Class[]{Bundle.class}, Void.TYPE);
		} else {
			super.onCreate(savedInstanceState);
			// The content view is set before initData so the welcome layout is on screen while the
			// login runs.
			setContentView(R.layout.welcome_activity);

			initData();
		}
	}


	private void initData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2771, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2771, new Class[0], Void.TYPE);
			return;
		}
		wv_login = new WebView(this);

		// 启用支持JavaScript
		WebSettings settings = wv_login.getSettings();
		settings.setJavaScriptEnabled(true);
		// 将图片调整到适合webView的大小
		settings.setUseWideViewPort(true);
		// 缩放至屏幕的大小
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// Keeps link navigation inside this WebView: each requested URL is loaded into the same
		// view, and returning true tells the WebView the host has handled it.
		wv_login.setWebViewClient(new WebViewClient() {
			public static ChangeQuickRedirect changeQuickRedirect;

			// 如果页面中链接，如果希望点击链接继续在当前browser中响应，
			// 而不是新开Android的系统browser中响应该链接，必须覆盖 webview的WebViewClient对象。

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 2774, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
					return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 2774, new Class[]{WebView.class, String.class}, Boolean.TYPE);
				} else {
					view.loadUrl(url);
					return true;
				}
			}
		});

		Intent intent = getIntent();
		// getStringExtra yields null for a missing extra, and such nulls are passed to
		// LoginUtil.login unchanged.
		mobile = intent.getStringExtra("mobile");
		password = intent.getStringExtra("password");
		// 是否是三方登陆注册成功跳转进入的
		boolean threeLogin = intent.getBooleanExtra("3rd", false);
		// When the 3rd extra is true, no login starts and the activity simply stays on the welcome
		// layout.
		if (!threeLogin) {
			LoginUtil.login(this, mobile, password, new LoginUtil.ILoginListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void loginSucceed() {
					if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2775, new Class[0], Void.TYPE)) {
						PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2775, new Class[0], Void.TYPE);
						return;
					}
					// hideLoading runs on both outcomes, so the indicator is cleared whether or
					// not the login worked.
					hideLoading();
					LoginUtil.loginHomeLink(mobile, password);
					// updateStatus comes last because it finishes this activity; the home link
					// call before it reuses the credentials kept in the fields.
					updateStatus();
				}

				@Override
				public void loginFailed(int code, String msg) {
					if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 2776, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
						PatchProxy.accessDispatchVoid(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 2776, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
						return;
					}
					hideLoading();
					toast(msg);
				}
			});
		}
	}

	private void updateStatus() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2772, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2772, new Class[0], Void.TYPE);
			return;
		}
		// All these static flags are set before MainTabActivity is started, so they are already in
		// place when it is created.
		MainTabActivity.sIsNeedGetDoorInfo = false;
		// 重新登陆重新请求数据
		EventBus.getDefault().post(new LoginEvent());
		// 刷新首页与生活页
		HomePageNewFragment.isNeedRefresh = true;
		LifeFragment.isNeedRefresh = true;
		// 刷新邻里圈
		Constants.LinliCircleFragment_REFRESH = true;
		Intent goMain = new Intent(this, MainTabActivity.class);
		goMain.putExtra("new_register", true);
		startActivity(goMain);

		// finish removes the welcome screen, so Back from the main tabs does not return here.
		finish();
	}
}
