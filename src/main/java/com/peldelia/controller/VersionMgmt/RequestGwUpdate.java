/*
 * Reports the gateway update_state in arg1 of a message whose target depends on the current
 * screen. AboutActivity gets what=3 on its mHandler. If MainActivity or VideoCallActivity is
 * current, a what=11 message goes to the main activity for the home-page prompt.
 */
package com.peldelia.controller.VersionMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.inter.versionmgmt.IRequestGwUpdate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关更新状态
 */
public class RequestGwUpdate implements IRequestGwUpdate {
	@Override
	public void parserRequestGwUpdateData(JSONObject data) {
		if(data != null)
		{
			try {
                // A missing update_state throws, and nothing is sent.
                int updateState = data.getInt("update_state");
                Message m = new Message();
                m.what = 3;
                m.arg1 = updateState;
                if(BaseActivity.mCurrentActivity instanceof AboutActivity)
                ((AboutActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(m);
                else if(BaseActivity.mCurrentActivity instanceof MainActivity
                        || BaseActivity.mCurrentActivity instanceof VideoCallActivity){
                    // what is changed on the same Message before sending, so the main activity
                    // never receives 3. Any other screen gets nothing.
                    m.what = 11;//首页提示
                    ((AppContext) BaseActivity.mCurrentActivity.getApplicationContext()).getMainActivity().handler.sendMessage(
                            m);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
		}
	}
}
