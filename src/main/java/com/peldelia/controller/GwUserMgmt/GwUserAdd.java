/*
 * Passes the status of an add-user reply in arg1, as what 0, to AddUserNextActivity's handler when
 * that screen is current. A null reply sends nothing.
 */
package com.peldelia.controller.GwUserMgmt;

import android.os.Message;

import com.peldelia.activity.AddUserNextActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.inter.gwusermgmt.IGwUserAdd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加用户
 */

public class GwUserAdd implements IGwUserAdd {

    @Override
    public void parserGwUserAddData(JSONObject data) {
        if(data!=null){
            try{
                // Status is required; a reply without it throws JSONException and no message is
                // sent.
                int status = data.getInt("status");
                Message message = new Message();
                message.arg1 = status;
                message.what = 0;
                if(BaseActivity.mCurrentActivity instanceof AddUserNextActivity){
                    ((AddUserNextActivity) BaseActivity.mCurrentActivity).handler.sendMessage(message);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
