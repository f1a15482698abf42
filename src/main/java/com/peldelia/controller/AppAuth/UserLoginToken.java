/*
 * Routes a token-login reply by the current activity. Status 0 becomes a message with what 20,
 * sent to LoginActivity, GatewayActivity or ManageGatewayActivity. A nonzero status goes to
 * LoginActivity or GatewayActivity with what equal to the status. Any other activity instead gets
 * BaseActivity.WHAT_ERROR_STATUS with the status in arg1.
 */
package com.peldelia.controller.AppAuth;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.activity.LoginActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.inter.appauth.IUserLoginToken;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginToken implements IUserLoginToken {

	@Override
	public void parserTokenLoginData(JSONObject tokenResult) {
		try {

			int status = tokenResult.getInt("status");
			
			Message msg = new Message();
			if (status == 0) {
				msg.what = 20;
			}else {
			    // Outside the login and gateway screens the error is sent right here. The
			    // ManageGatewayActivity branch below requires status 0, so this message is not
			    // sent a second time.
			    if(!(BaseActivity.mCurrentActivity instanceof LoginActivity)&&!(BaseActivity.mCurrentActivity instanceof GatewayActivity)){
					msg.what = BaseActivity.WHAT_ERROR_STATUS;
					msg.arg1 = status;
					BaseActivity.mCurrentActivity.handler.sendMessage(msg);
				}else{
					msg.what = status;
				}
			}
			if(BaseActivity.mCurrentActivity instanceof LoginActivity)
			{
				LoginActivity  login=(LoginActivity)BaseActivity.mCurrentActivity;
				login.mHandler.sendMessage(msg);
			}
			else if(BaseActivity.mCurrentActivity instanceof GatewayActivity)
			{
				GatewayActivity gatewayActivity = (GatewayActivity)BaseActivity.mCurrentActivity;
				gatewayActivity.handler.sendMessage(msg);
			}
			else if(status == 0 && BaseActivity.mCurrentActivity instanceof ManageGatewayActivity)
			{
				ManageGatewayActivity manageActivity = (ManageGatewayActivity)BaseActivity.mCurrentActivity;
				manageActivity.handler.sendMessage(msg);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
