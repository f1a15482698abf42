/*
 * Forwards a forced-logout reply to whichever activity is current, as a message with what -2 and
 * the reply's status in arg1. A null reply sends nothing.
 */
package com.peldelia.controller.AppAuth;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.inter.usermgmt.IForeLogout;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceLogout2 implements IForeLogout {

	@Override
	public void parserForeLogoutData(JSONObject forcelogoutResult) {
		if(null != forcelogoutResult)
		{
			try {
				int status=forcelogoutResult.getInt("status");
				
				Message msg = new Message();

				msg.what = -2;
				msg.arg1=status;
				BaseActivity.mCurrentActivity.handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			catch(NullPointerException e)
			{
				// Reached when no current activity or handler is set; the message is then dropped
				// instead of crashing the caller.
				e.printStackTrace();
			}
			
			
		}
	}

}
