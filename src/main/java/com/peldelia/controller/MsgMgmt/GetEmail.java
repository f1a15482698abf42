/*
 * Converts an email-query response into a Handler message for the message-settings screen. The
 * screen receives it only while it is the current activity.
 */
package com.peldelia.controller.MsgMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MessageSettingTypeActivity;
import com.peldelia.inter.msgmgmt.IGetEmail;

import org.json.JSONObject;

/**
 * 获取邮箱接口实现类
 */
public class GetEmail implements IGetEmail {
    @Override
    public void parseGetEmail(JSONObject jsonObject) {
        Message msg = new Message();
        msg.what = MessageSettingTypeActivity.HANDLER_WHAT_GET_EMAI;
        int status = jsonObject.optInt("status");
        // optInt returns 0 for a missing status, so that case also reads user.email. On any other
        // status obj stays null and only arg1 reports the code.
        if (status == 0) {
            JSONObject jo = jsonObject.optJSONObject("user");
            msg.obj = jo.optString("email");
        }
        msg.arg1 = status;
        if(BaseActivity.mCurrentActivity instanceof MessageSettingTypeActivity){
            ((MessageSettingTypeActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
        }

    }
}
