/*
 * Sends the status of a set-email response to the email-binding screen as arg1, reading it with a
 * default of 0 when absent. The message is dropped unless that screen is current.
 */
package com.peldelia.controller.MsgMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.BindEmialActivity;
import com.peldelia.inter.msgmgmt.ISetEmail;

import org.json.JSONObject;

/**
 * 描述：设置邮箱
 */
public class SetEmail implements ISetEmail {
    @Override
    public void parseSetEmail(JSONObject jsonObject) {
        Message msg = new Message();
        msg.what = BindEmialActivity.HANDLER_WHAT_SET_EMAI;
        msg.arg1 = jsonObject.optInt("status");
        if(BaseActivity.mCurrentActivity instanceof BindEmialActivity)
        {
            ((BindEmialActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
        }
    }
}
