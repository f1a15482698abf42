/*
 * Forwards an unread-count update for one message type to the main screen's handler. It is
 * delivered only while the main or video-call screen is in front.
 */
package com.peldelia.controller.MsgMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.inter.msgmgmt.IUnReadNumGet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取未读统计类
 *type 	   - 消息类型 警报消息 alarm_record 门锁记录 door_record 事件记录 event_record
 *num         - 未读消息数量
 */
public class UnReadNumGet implements IUnReadNumGet {
    @Override
    public void parserUnReadNumGetData(JSONObject json) {
        if (json == null)
        {
            return;
        }
        try {
            int status;
            // A missing or null status counts as 0, so message.type and message.num must then be
            // present.
            if (json.isNull("status")) {
                status = 0;
            }
            else
            {
                status = json.getInt("status");
            }

            Message msg = new Message();

            if (status == 0) {
                JSONObject jo = json.getJSONObject("message");
                String type = jo.getString("type");
                int num = jo.getInt("num");
                // On success arg2 holds the unread count and obj the type string, such as
                // alarm_record. On a nonzero status obj stays null and arg2 stays 0.
                msg.arg2 = num;
                msg.obj = type;
            }
            msg.what = 110;
            msg.arg1 = status;

            // The target is the main activity held by the application context, so a video-call
            // screen in front still updates the main screen.
            if(BaseActivity.mCurrentActivity instanceof MainActivity || BaseActivity.mCurrentActivity instanceof VideoCallActivity)
                ((AppContext)BaseActivity.mCurrentActivity.getApplicationContext()).getMainActivity().handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
