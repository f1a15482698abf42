/*
 * Turns a verification-code reply into a message with what 1 and a bundle, sent to the register or
 * forgot-password screen, whichever is current. The bundle always holds the status. On status 0 it
 * also holds the code read from the reply's sms object.
 */
package com.peldelia.controller.AppAuth;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ForgetPwdActivity;
import com.peldelia.activity.RegisterActivity;
import com.peldelia.inter.appauth.ISmsCode;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCode implements ISmsCode {

	@Override
	public void parserSmsCodeData(JSONObject smsCodeResult) {
		// 只记录状态，不记录验证码
		Log.d("SmsCode", "status=" + smsCodeResult.optInt("status"));

		try {
			int status = smsCodeResult.getInt("status");
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			// Only a status of 0 is expected to carry an sms object; if that object or its code is
			// missing, getJSONObject or getString throws and no message is sent at all.
			if (status == 0) {
				JSONObject smsObject = smsCodeResult
						.getJSONObject("sms");
				// 短信验证码
				String code = smsObject.getString("code");
				bundle.putString("code", code);

			}
			Message message = new Message();
			message.what = 1;
			message.setData(bundle);
			if (BaseActivity.mCurrentActivity instanceof RegisterActivity)
			{
				((RegisterActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
			}
			if (BaseActivity.mCurrentActivity instanceof ForgetPwdActivity)
			{
				((ForgetPwdActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
