/*
 * Reports to AddUserActivity whether a user is already registered. The message has what 0, with
 * the status in arg1 and the user's registered value in arg2.
 */
package com.peldelia.controller.AppAuth;

import android.os.Message;

import com.peldelia.activity.AddUserActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.inter.appauth.IUserRegCheck;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegCheck implements IUserRegCheck {
	@Override
	public void parserUserRegCheckData(JSONObject cmdresult_userregCheck) {
		if (null != cmdresult_userregCheck) {
			try {

				Message msg = new Message();
				
				int status = cmdresult_userregCheck.getInt("status");
				// Stays 0 when the status is nonzero, so arg2 only reflects the reply on success.
				int registered = 0;
				if (status == 0) {
					JSONObject resultObject = cmdresult_userregCheck
							.getJSONObject("user");
					registered = resultObject.getInt("registered");
				}
				msg.arg1 = status;
				msg.arg2 = registered;
				msg.what = 0;
				// Any other current activity drops the result.
				if(BaseActivity.mCurrentActivity instanceof AddUserActivity)
				{
					((AddUserActivity)BaseActivity.mCurrentActivity).handler.sendMessage(msg);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
