/*
 * Parses the response to adding one timer into a TimerModel plus one TimerModelContent per
 * instruction, and posts both to the current activity's handler. A hashed ID made from the time
 * and a random number is put on the timer and copied onto each content row to link them. All state
 * is local to the call, so each call starts from empty results.
 */
package com.peldelia.controller.TimerMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.inter.timermgmt.ITimerAdd;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 添加定时的解析数据
 */
public class TimerAdd implements ITimerAdd {

    @Override
    public void parserTimerAddData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                List<DeviceModelCMDList> cmdListList = BwIRKeyData.getBgMusicKeyData();
                List<TimerModelContent> modelContentList = new ArrayList<>();
                TimerModel timerModel = new TimerModel();
                // A missing or null status is treated as 0, so such a response is parsed as a
                // success and must then contain "timer".
                int status = 0;
                if (!jsonObject.isNull("status")) {
                    status = jsonObject.getInt("status");
                }
                if (status == 0) {
                    JSONObject timer = jsonObject.getJSONObject("timer");
                    int id = timer.getInt("id");

                    // type 定时类别
                    String name = timer.getString("name");
                    int type = timer.getInt("type");
                    // date and repeat are optional; when they are absent the model keeps its
                    // defaults.
                    if (!timer.isNull("date")) {
                        String date = timer.getString("date");
                        timerModel.setDate(date);
                    }
                    String time = timer.getString("time");
                    if (!timer.isNull("repeat")) {
                        int repeat = timer.getInt("repeat");
                        timerModel.setRepeat(repeat);

                    }
                    String state = timer.getString("state");//timer-state 定时开关状态:on, off
                    String create_time = timer.getString("create_time");
                    /** 获取md5的model id */
                    long time2 = System.currentTimeMillis();
                    String str_time = time2+"";
                    double v = Math.random() * 10000;
                    String idSeed = str_time+v;
                    String md5 = Md5Util.getMd5(idSeed);

                    timerModel.setId(id);
                    timerModel.setState(state);
                    timerModel.setTime(time);
                    timerModel.setType(type);
                    timerModel.setCreate_time(create_time);
                    timerModel.setName(name);
                    timerModel.setModelID(md5);

                    JSONArray instruct_list = timer.getJSONArray("instruct_list");

                    // type and delay are required on each instruction; device_id, scene_id and
                    // device_status are read only when present and not null.
                    for (int i = 0; i < instruct_list.length(); i++) {
                        JSONObject jsonObject1 = instruct_list.getJSONObject(i);
                        TimerModelContent timerModelContent = new TimerModelContent();
                        int id1 = jsonObject1.optInt("id");
                        int type1 = jsonObject1.getInt("type");
                        timerModelContent.setType(type1);
                        if (!jsonObject1.isNull("device_id")) {
                            int dev_id = jsonObject1.getInt("device_id");
                            timerModelContent.setDevice_id(dev_id);
                        }
                        int delay1 = jsonObject1.getInt("delay");
                        timerModelContent.setDelay(delay1);
                        if (!jsonObject1.isNull("scene_id")) {
                            int scene_id1 = jsonObject1.getInt("scene_id");
                            timerModelContent.setScene_id(scene_id1);
                        }
                        if (!jsonObject1.isNull("device_status")) {
                            JSONObject device_status = jsonObject1.getJSONObject("device_status");
                            if (!device_status.isNull("cmd")){
                                // Adds a readable "name" to device_status when its cmd matches an
                                // entry of the command table; later matches overwrite earlier
                                // ones.
                                for (int k=0;k<cmdListList.size();k++){
                                    DeviceModelCMDList deviceModelCMDList = cmdListList.get(k);
                                    if (deviceModelCMDList.getCmd().equals(device_status.getString("cmd"))){
                                        device_status.put("name",deviceModelCMDList.getName());
                                    }
                                }
                            }
                            timerModelContent.setDevice_status(device_status.toString());
                        }
                        // Each content row gets the timer's id, not the instruction's own id, so
                        // all rows of one timer share it.
                        timerModelContent.setId(id);
                        timerModelContent.setModelID(md5);
                        modelContentList.add(timerModelContent);
                     }
                }
                // Sent with what 111 whether or not parsing succeeded; on a non-zero status the
                // timer model is empty and obj is an empty list. The receiver reads the model from
                // the "timerModel" extra, which putSerializable only accepts because TimerModel is
                // Serializable.
                Message msg = new Message();
                msg.what = 111;
                Bundle bundle = new Bundle();
                bundle.putSerializable("timerModel", timerModel);
                msg.setData(bundle);
                msg.arg1 = status;
                msg.obj = modelContentList;
                // Goes to whichever BaseActivity is current, with no type check.
                BaseActivity.mCurrentActivity.handler.sendMessage(msg);
            } catch (JSONException e) {
                // Any missing required key ends the call here and no message is sent.
                e.printStackTrace();
            }

        }
    }

}
