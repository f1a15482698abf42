/*
 * Sends the status of an edit-user reply in arg1 to EditUserInfoActivity's handler when that
 * screen is current. A null reply sends nothing.
 */
package com.peldelia.controller.GwUserMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.EditUserInfoActivity;
import com.peldelia.inter.gwusermgmt.IGwUserEdit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑用户
 * */

public class GwUserEdit implements IGwUserEdit {


    @Override
    public void parserGwUserEditData(JSONObject data) {
        if(data!=null){
            try{
                // Status is required; without it getInt throws and the screen hears nothing.
                int status = data.getInt("status");
                Message message = new Message();
                message.arg1 = status;
                // What 0 marks the edit result on this handler, while GwUserDel uses 1.
                message.what = 0;
                if(BaseActivity.mCurrentActivity instanceof EditUserInfoActivity){
                    ((EditUserInfoActivity) BaseActivity.mCurrentActivity).handler.sendMessage(message);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
