/*
 * Forwards a token-logout reply to the current activity's handler as a message with what -3 and
 * the status in arg1. A null reply or a missing status sends nothing.
 */
package com.peldelia.controller.AppAuth;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.inter.appauth.ITokenLogout;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenLogout implements ITokenLogout {

	@Override
	public void parserTokenLogoutData(JSONObject tokenlogoutResult) {
		if(null != tokenlogoutResult)
		{
			try {
				int status=tokenlogoutResult.getInt("status");
				
				Message msg = new Message();

				msg.what = -3;
				msg.arg1=status;
				BaseActivity.mCurrentActivity.handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
