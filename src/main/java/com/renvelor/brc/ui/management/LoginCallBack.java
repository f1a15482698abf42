/*
 * Logs in again with the phone and password saved in SpUtil and reports the outcome through
 * ILoginStatusListener. It extends OkHttpJsonCallback, but its response and error hooks take no
 * action, so work happens only when login() is called. The listener comes from the constructor and
 * can be replaced with the setter; a null listener simply drops the outcome.
 */
package com.renvelor.brc.ui.management;

import android.content.Context;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.util.LoginUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginCallBack extends OkHttpJsonCallback {
	
	/**
	 * Application context is captured when the object is created, so login() keeps no reference to
	 * an activity.
	 */
	private Context mContext = AppContext.getInstance().getApplicationContext();
	private ILoginStatusListener mILoginStatusListener;
	public void setILoginStatusListener(ILoginStatusListener mILoginStatusListener) {
		this.mILoginStatusListener = mILoginStatusListener;
	}

	public LoginCallBack(ILoginStatusListener listener) {
		this.mILoginStatusListener = listener;
	}

	@Override
	public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {

	}

	public void login(){
		SpUtil sp = new SpUtil(mContext);
		final String phone = sp.getStringValue("loginPhone");
		String pass = sp.getStringValue("loginPass");
		LoginUtil.login(mContext, phone, pass,
				new LoginUtil.ILoginListener() {
					@Override
					public void loginSucceed() {
						if (mILoginStatusListener != null) mILoginStatusListener.loginOk();
					}

					@Override
					public void loginFailed(int result_code, String msg) {
						// The result code and message are dropped; listeners learn only that login
						// failed.
						if (mILoginStatusListener != null) mILoginStatusListener.loginFailed();
					}
				});
	}

	@Override
	public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {

	}

	public interface ILoginStatusListener {
		void loginFailed();

		void loginOk();
	}
}
