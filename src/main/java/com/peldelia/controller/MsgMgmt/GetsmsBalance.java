/*
 * Converts an SMS-balance response into a Handler message for the message-settings screen, sent
 * only while that screen is current.
 */
package com.peldelia.controller.MsgMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MessageSettingTypeActivity;
import com.peldelia.inter.msgmgmt.IGetsmsBalance;

import org.json.JSONObject;

/**
 * 获取短信余额接口实现类
 */
public class GetsmsBalance implements IGetsmsBalance {
    @Override
    public void parseGetsmsBalance(JSONObject jsonObject) {
        Message msg = new Message();
        msg.what = MessageSettingTypeActivity.HANDLER_WHAT_GET_SMS_BALANCE;
        // The status code is read from the "object" key and defaults to 0 when absent. On 0 the
        // balance from config.smsbalance goes in arg1. Otherwise arg1 stays 0 and arg2 alone
        // carries the code.
        int status = jsonObject.optInt("object");
        if(status == 0){
            JSONObject jo = jsonObject.optJSONObject("config");
            msg.arg1 =jo.optInt("smsbalance");
        }
        msg.arg2 = status;
        if(BaseActivity.mCurrentActivity instanceof MessageSettingTypeActivity){
            ((MessageSettingTypeActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
        }
    }
}
