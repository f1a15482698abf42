/*
 * Turns a forced-logout notice into a message for the current activity's handler. The msg_type
 * string goes in obj, the reason in arg1, and what is fixed at -1.
 */
package com.peldelia.controller.UserMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.inter.usermgmt.IForeLogout;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceLogout implements IForeLogout {

    @Override
    public void parserForeLogoutData(JSONObject data) {
        if (data != null) {
            try {
                String msgType = data.getString("msg_type");
                // A missing or JSON-null reason is passed on as -1.
                int reason = data.isNull("reason")?-1:data.getInt("reason");
                Message m = new Message();
                m.obj = msgType;
                m.what = -1;
                m.arg1 = reason;
                BaseActivity.mCurrentActivity.handler.sendMessage(m);
            } catch (JSONException e) {
                // A missing msg_type throws here before anything is sent.
                e.printStackTrace();
            }
        }
    }
}
