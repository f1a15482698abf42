/*
 * Passes a password-reset reply's status to the forgot-password screen as a message with what 0
 * and the status in arg1. If another activity is current, the reply is dropped. A missing status
 * field only prints the JSON error.
 */
package com.peldelia.controller.AppAuth;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ForgetPwdActivity;
import com.peldelia.inter.appauth.IResetPwd;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwd implements IResetPwd {

	@Override
	public void parserResetPwdData(JSONObject resetPwdResult) {
		try {
			int status=resetPwdResult.getInt("status");
			
			Message msg=new Message();
			msg.arg1=status;
			msg.what=0;
			if(BaseActivity.mCurrentActivity instanceof ForgetPwdActivity)
            {
				((ForgetPwdActivity)BaseActivity.mCurrentActivity).handler.sendMessage(msg);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
