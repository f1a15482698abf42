/*
 * Relays the status of a set-push-config response to the message-settings screen as arg1 of a
 * Handler message, with no payload. It is delivered only if that screen is the current activity
 * and is otherwise discarded.
 */
package com.peldelia.controller.MsgMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MessageSettingTypeActivity;
import com.peldelia.inter.msgmgmt.IMsgPushSetConfig;

import org.json.JSONObject;

/**
 * 设置推送消息类型
 *
 * 返回结果：
 * *"status"： 0
 */
public class MsgPushSetConfig implements IMsgPushSetConfig {
    @Override
    public void parseMsgPushSetConfig(JSONObject jsonObject) {

        int status = jsonObject.optInt("status");
        Message msg = new Message();
        msg.what = MessageSettingTypeActivity.HANDLER_WHAT_SET_MESSAGE_SETTING;
        msg.arg1 = status;
        if(BaseActivity.mCurrentActivity instanceof MessageSettingTypeActivity){
            ((MessageSettingTypeActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
        }
    }
}
