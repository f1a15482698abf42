/*
 * Parses the response to editing a timer into a TimerModel and its TimerModelContent rows, and
 * posts them with what 133. A hashed ID from the time and a random number goes on the timer and on
 * every row to link them. The timer info screen receives the message through its own handler; any
 * other current activity receives it through the base handler. All lists are local, so each call
 * starts empty.
 */
package com.peldelia.controller.TimerMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.TimerInfoActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.inter.timermgmt.ITimerEdit;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 解析编辑定时的数据
 */
public class TimerEdit implements ITimerEdit {

    @Override
    public void parserTimerEditData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                List<DeviceModelCMDList> cmdListList = BwIRKeyData.getBgMusicKeyData();
                List<TimerModelContent> modelContentList = new ArrayList<>();
                TimerModel timerModel=new TimerModel();
                // A missing or null status counts as success, which then requires "timer" with id,
                // name, type, state, time and repeat.
                int status=0;
                if (!jsonObject.isNull("status")){
                    status=jsonObject.getInt("status");
                }
                if (status == 0) {
                    JSONObject timer = jsonObject.getJSONObject("timer");
                    int id = timer.getInt("id");
                    String name = timer.getString("name");
                    int type = timer.getInt("type");
                    // date is optional and left at its default when absent or null.
                    if (!timer.isNull("date")){
                        String date = timer.getString("date");
                        timerModel.setDate(date);
                    }
                    String state = timer.getString("state");//开关状态
                    String time = timer.getString("time");
                    // repeat is required here, unlike in the add parser, so a timer without it
                    // throws and nothing is sent. No create_time is read.
                    int repeat = timer.getInt("repeat");

                    /** 获取md5的model id */
                    long time2 = System.currentTimeMillis();
                    String str_time = time2+"";
                    double v = Math.random() * 10000;
                    String idSeed = str_time+v;
                    String md5 = Md5Util.getMd5(idSeed);

                    timerModel.setState(state);
                    timerModel.setTime(time);
                    timerModel.setRepeat(repeat);
                    timerModel.setType(type);
                    timerModel.setId(id);
                    timerModel.setName(name);
                    timerModel.setModelID(md5);
                    // instruct_list may be absent or null, which leaves the content list empty
                    // while the timer is still sent.
                    if (!timer.isNull("instruct_list")){
                        JSONArray instruct_list = timer.getJSONArray("instruct_list");
                        for (int i = 0; i < instruct_list.length(); i++) {
                            JSONObject jsonObject1 = instruct_list.getJSONObject(i);
                            TimerModelContent timerModelContent = new TimerModelContent();
                            int id1 = jsonObject1.optInt("id");
                            int type1 = jsonObject1.getInt("type");
                            timerModelContent.setType(type1);
                            // type and delay are required per instruction; device_id, scene_id and
                            // device_status are stored only when present and not null.
                            if (!jsonObject1.isNull("device_id")){
                                int dev_id = jsonObject1.getInt("device_id");
                                timerModelContent.setDevice_id(dev_id);
                            }
                            int delay1 = jsonObject1.getInt("delay");
                            timerModelContent.setDelay(delay1);
                            if (!jsonObject1.isNull("scene_id")){
                                int scene_id1 = jsonObject1.getInt("scene_id");
                                timerModelContent.setScene_id(scene_id1);
                            }
                            if (!jsonObject1.isNull("device_status")){
                                JSONObject device_status = jsonObject1.getJSONObject("device_status");
                                if (!device_status.isNull("cmd")){
                                    // Labels device_status with the "name" of the matching
                                    // command-table entry; with several matches the last one wins.
                                    for (int k=0;k<cmdListList.size();k++){
                                        DeviceModelCMDList deviceModelCMDList = cmdListList.get(k);
                                        if (deviceModelCMDList.getCmd().equals(device_status.getString("cmd"))){
                                            device_status.put("name",deviceModelCMDList.getName());
                                        }
                                    }
                                }
                                timerModelContent.setDevice_status(device_status.toString());
                            }
                            // Rows carry the timer's id rather than the instruction's own id, as
                            // in the add parser.
                            timerModelContent.setId(id);
                            timerModelContent.setModelID(md5);
                            modelContentList.add(timerModelContent);
                        }
                    }
                }
                // The timer model travels in the "timerModel" bundle extra and the rows in obj; on
                // a non-zero status both are empty.
                Message msg = new Message();
                msg.what = 133;
                Bundle bundle = new Bundle();
                bundle.putSerializable("timerModel", timerModel);
                msg.setData(bundle);
                msg.arg1=status;
                msg.obj=modelContentList;
                // The timer info screen uses its mHandler; any other current activity gets the
                // message on its base handler.
                if (BaseActivity.mCurrentActivity instanceof TimerInfoActivity) {
                    TimerInfoActivity timerInfoActivity = (TimerInfoActivity) BaseActivity.mCurrentActivity;
                    timerInfoActivity.mHandler.sendMessage(msg);
                }else{
                    BaseActivity.mCurrentActivity.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
