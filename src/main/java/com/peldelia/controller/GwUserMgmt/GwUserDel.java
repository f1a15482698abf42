/*
 * Sends the status of a delete-user reply in arg1 to EditUserInfoActivity's handler when that
 * screen is current. A null reply sends nothing.
 */
package com.peldelia.controller.GwUserMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.EditUserInfoActivity;
import com.peldelia.inter.gwusermgmt.IGwUserDel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除用户
 */

public class GwUserDel implements IGwUserDel {

    @Override
    public void parserGwUserDelData(JSONObject data) {
        if(data!=null) {
            try {
                int status = data.getInt("status");
                Message message = new Message();
                // What 1 keeps this reply apart from GwUserEdit, which sends to the same handler
                // with what 0.
                message.what = 1;
                message.arg1 = status;
                if(BaseActivity.mCurrentActivity instanceof EditUserInfoActivity){
                    ((EditUserInfoActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
