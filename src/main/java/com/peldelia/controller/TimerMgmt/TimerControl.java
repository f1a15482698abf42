/*
 * Reads the response to switching a timer on or off and hands the new state and id to the timer
 * control screen in a TimerModel.
 */
package com.peldelia.controller.TimerMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.TimerControlActivity;
import com.peldelia.bean.TimerModel;
import com.peldelia.inter.timermgmt.ITimerControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 解析定时控制接口数据
 */
public class TimerControl implements ITimerControl {

    @Override
    public void parserTimerControlData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                Message msg = new Message();
                TimerModel timerModel=new TimerModel();
                // A missing or null status counts as success, which then requires "timer" with
                // state and id.
                int status=0;
                if (!jsonObject.isNull("status")){
                    status=jsonObject.getInt("status");
                }
                if (status==0){
                    JSONObject timer = jsonObject.getJSONObject("timer");
                    String state = timer.getString("state");//current state 当前状态 on off
                    int id = timer.getInt("id");
                    timerModel.setState(state);
                    timerModel.setId(id);
                }
                // what 1 with the status in arg1; on a non-zero status obj is an empty TimerModel.
                msg.obj =timerModel;
                msg.what = 1;
                msg.arg1=status;
                // If the timer control screen is not in front, the result is dropped.
                if (BaseActivity.mCurrentActivity instanceof TimerControlActivity) {
                    TimerControlActivity timerControlActivity = (TimerControlActivity) BaseActivity.mCurrentActivity;
                    timerControlActivity.mHandler.sendMessage(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
