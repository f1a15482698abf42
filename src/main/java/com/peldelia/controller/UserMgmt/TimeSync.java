/*
 * Passes the time-sync reply status to the main activity as a what=6 message with the status in
 * arg1.
 */
package com.peldelia.controller.UserMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.inter.usermgmt.ITimeSync;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSync implements ITimeSync {
	@Override
	public void parserTimeSyncData(JSONObject data) {
		if (data != null) {
			try {
                int status = data.getInt("status");
                Message m = new Message();
                m.what = 6;
                m.arg1 = status;
                // The message is sent only while MainActivity or VideoCallActivity is in front,
                // and then it goes to the main activity fetched through the application context,
                // not to the current one. On any other screen the reply is dropped.
                if(BaseActivity.mCurrentActivity instanceof MainActivity
                        || BaseActivity.mCurrentActivity instanceof VideoCallActivity){
                    ((AppContext) BaseActivity.mCurrentActivity.getApplicationContext()).getMainActivity().handler.sendMessage(
                            m);
                } 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
