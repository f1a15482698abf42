/*
 * Parses a login reply into a message for LoginActivity, through one shared instance. On status 0
 * the message has what 1 and a bundle with status, token, channelID and sz_token. For any other
 * status, what equals the status and the bundle holds only the status.
 */
package com.peldelia.controller.AppAuth;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.LoginActivity;
import com.peldelia.inter.appauth.IUserLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogin implements IUserLogin {
	/**
	 * Created when the class loads; getInstance creates a new one only if this field is null.
	 */
	private static UserLogin login = new UserLogin();

	/**
	 * 单例模式
	 */
	public static UserLogin getInstance() {
		if (login == null) {
			login = new UserLogin();
		}
		return login;
	}

	private UserLogin() {

	}

	@Override
	public void parserUserLoginData(JSONObject loginResult) {
		try {

			Message msg = new Message();

			int status = loginResult.getInt("status");
			Bundle dataBundle = new Bundle();
			dataBundle.putInt("status", status);
			if (status == 0) {
				JSONObject resultObject = loginResult
						.getJSONObject("result");
				String token = resultObject.getString("token");
				// channelID and sztoken are optional, and absent or JSON null values become empty
				// strings. A missing token throws instead, and no message is sent.
				String channelID = "";
				if (!resultObject.isNull("channelID")) {
					channelID = resultObject.getString("channelID");
				}
				String szToken = "";
				if (!resultObject.isNull("sztoken")) {
					szToken = resultObject.getString("sztoken");
				}
				dataBundle.putString("sz_token", szToken);
				dataBundle.putString("token", token);
				dataBundle.putString("channelID", channelID);
				msg.what = 1;
			} else {
				msg.what = status;
			}
			msg.setData(dataBundle);
			if (BaseActivity.mCurrentActivity instanceof LoginActivity) {
				LoginActivity login = (LoginActivity) BaseActivity.mCurrentActivity;
				login.mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
