/*
 * Reads the push-notification switch from a config response and hands it to the message-settings
 * screen as a list of setting beans. On status 0 the list holds one entry named "APP" whose on/off
 * value is config.app. The status goes in arg1, and the message is sent only while the settings
 * screen is the current activity.
 */
package com.peldelia.controller.MsgMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MessageSettingTypeActivity;
import com.peldelia.bean.EventBusModel.MessageSettingBean;
import com.peldelia.inter.msgmgmt.IMsgPushGetConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取消息状态开关接口实现类
 * 返回码：
 * appdata={
 *"status"： 0
 * "config"：{
 *"key": "push",
 *"app"： 1
 * }
 *}
 */

public class MsgPushGetConfig implements IMsgPushGetConfig {
    @Override
    public void parseMsgPushGetConfig(JSONObject jsonObject) {
        int status = jsonObject.optInt("status");
        Message msg = new Message();
        msg.what = MessageSettingTypeActivity.HANDLER_WHAT_GET_MESSAGE_SETTING;
        if(status == 0){

            List<MessageSettingBean> settingBean_list = new ArrayList<>();
            // For example, config {"key":"push","app":1} yields one bean with name APP, on/off 1
            // and empty info.
            int OnOff_APP = jsonObject.optJSONObject("config").optInt("app");

            MessageSettingBean setting_app = new MessageSettingBean();
            setting_app.setName("APP");
            setting_app.setOnOff(OnOff_APP);
            setting_app.setInfo("");
            settingBean_list.add(setting_app);

            msg.obj = settingBean_list;
        }
        msg.arg1 = status;
        if(BaseActivity.mCurrentActivity instanceof MessageSettingTypeActivity){
            ((MessageSettingTypeActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
        }
    }
}
