/*
 * Collects the ids of timers reported as deleted and posts them as a list of integers to the timer
 * list screen or the timer control screen, whichever is current.
 */
package com.peldelia.controller.TimerMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.TimerControlActivity;
import com.peldelia.activity.TimerManagerActivity;
import com.peldelia.inter.timermgmt.ITimerDel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 对定时列表页面删除定时数据的解析
 */
public class TimerDel implements ITimerDel {

    @Override
    public void parserTimerDelData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                List<Integer> timerList = new ArrayList<>();
                // Status defaults to 0 when missing or null, so such a response must still carry
                // timer_list.
                int status = 0;
                if (!jsonObject.isNull("status")){
                    status = jsonObject.getInt("status");
                }
                if (status == 0) {
                    JSONArray timer_list = jsonObject.getJSONArray("timer_list");
                    for (int i = 0; i < timer_list.length(); i++) {
                        JSONObject jsonObject1 = timer_list.getJSONObject(i);
                        int id = jsonObject1.getInt("id");
                        // Ids are added in response order, and duplicates are kept.
                        timerList.add(id);
                    }
                }

                // Sent with what 10 and the status in arg1; on a non-zero status the list is
                // empty.
                Message msg = new Message();
                msg.what = 10;
                msg.arg1 = status;
                msg.obj = timerList;
                // Both screens receive the same what code; any other current activity gets
                // nothing.
                if (BaseActivity.mCurrentActivity instanceof TimerManagerActivity) {
                    TimerManagerActivity timerManagerActivity = (TimerManagerActivity) BaseActivity.mCurrentActivity;
                    timerManagerActivity.mHandler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof TimerControlActivity) {
                    TimerControlActivity timerControlActivity = (TimerControlActivity) BaseActivity.mCurrentActivity;
                    timerControlActivity.mHandler.sendMessage(msg);
                }


            } catch (JSONException e) {
                // A missing timer_list or id ends the call here without sending anything.
                e.printStackTrace();
            }


        }
    }

}
