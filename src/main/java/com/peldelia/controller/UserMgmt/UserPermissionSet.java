/*
 * Forwards the status of a set-permission reply as a what=1 message with the status in arg1. It is
 * sent only when a ShareMyDeviceActivity is current.
 */
package com.peldelia.controller.UserMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ShareMyDeviceActivity;
import com.peldelia.inter.usermgmt.IUserPermissionSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关回复设置用户权限
 */
public class UserPermissionSet implements IUserPermissionSet {

	@Override
	public void parserUserPermissionSetData(JSONObject data) {
		 if (data != null) {
	            try {
	                // A reply without an integer status throws, and nothing is sent.
	                int status = data.getInt("status");
	                Message m = new Message();
	                m.arg1 = status;
	                m.what = 1;
	                if(BaseActivity.mCurrentActivity instanceof ShareMyDeviceActivity)
	                ((ShareMyDeviceActivity) BaseActivity.mCurrentActivity).handler.sendMessage(m);
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }
	}

}
