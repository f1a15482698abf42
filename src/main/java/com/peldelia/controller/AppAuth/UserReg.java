/*
 * Hands a registration reply to RegisterActivity as a message with what 0. Its bundle holds the
 * status and, when the status is 0, the token from the result object. With another activity
 * current, the reply is dropped.
 */
package com.peldelia.controller.AppAuth;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.RegisterActivity;
import com.peldelia.inter.appauth.IUserReg;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReg implements IUserReg {
	@Override
	public void parserUserRegData(JSONObject userReg) {
		try {
			int status = userReg.getInt("status");
			Message msg = new Message();
			msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			if (status == 0) {
				// A status-0 reply without a result object or token throws here and sends no
				// message.
				JSONObject resultObject = userReg.getJSONObject("result");
				String token=resultObject.getString("token");
				bundle.putString("token", token);
			}
			msg.setData(bundle);
			if (BaseActivity.mCurrentActivity instanceof RegisterActivity)
			{
				((RegisterActivity)BaseActivity.mCurrentActivity).handler.sendMessage(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
