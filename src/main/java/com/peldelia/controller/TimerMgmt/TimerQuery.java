/*
 * Turns a timer-list response into TimerModel entries and TimerModelContent instruction rows, and
 * posts them to the main screen or the about screen. Each timer gets a hashed ID from the time and
 * a random number, copied onto its rows to link them. The two lists are instance fields that are
 * never cleared, so repeated calls on one instance, such as paged responses marked by "end", keep
 * appending. Each message then carries the whole accumulated lists.
 */
package com.peldelia.controller.TimerMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.inter.timermgmt.ITimerQuery;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 解析查询定时接口数据
 */
public class TimerQuery implements ITimerQuery {
    /**
     * Shared across calls and sent by reference inside every message, so the receiver sees later
     * additions too.
     */
    List<TimerModel> modelList = new ArrayList<>();
    List<TimerModelContent> contentList = new ArrayList<>();

    @Override
    public void parserTimerData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                List<DeviceModelCMDList> cmdListList = BwIRKeyData.getBgMusicKeyData();
                // end and status are both required; if either is missing, the JSONException is
                // caught and no message is sent.
                int end = jsonObject.getInt("end");
                int status = jsonObject.getInt("status");
                if (status == 0) {
                    JSONArray timer_list = jsonObject.getJSONArray("timer_list");
                    for (int i = 0; i < timer_list.length(); i++) {
                        TimerModel timerModel = new TimerModel();
                        JSONObject jsonList = timer_list.getJSONObject(i);

                        int id = jsonList.getInt("id");
                        String time = jsonList.getString("time");//时间信息
                        String name = jsonList.getString("name");//定时名称
                        String create_time = jsonList.getString("create_time");
                        // A timer without a state, or with a null state, is reported as "off".
                        String state = "off";
                        if (!jsonList.isNull("state")){
                            state = jsonList.getString("state");
                        }
                        int type = jsonList.getInt("type");//定时类别
                        // Type 0 requires date and stores no repeat; every other type requires
                        // repeat and stores no date.
                        if (type == 0) {
                            String date = jsonList.getString("date");
                            timerModel.setDate(date);
                        } else {
                            int repeat = jsonList.getInt("repeat");//重复日期
                            timerModel.setRepeat(repeat);
                        }

                        // ID seed: milliseconds as text joined with a random value in [0, 10000),
                        // e.g. "123" plus 4567.89 gives "1234567.89", then hashed.
                        long time2 = System.currentTimeMillis();
                        String str_time = time2+"";

                        double v = Math.random() * 10000;
                        String idSeed = str_time+v;
                        String md5 = Md5Util.getMd5(idSeed);

                        timerModel.setId(id);
                        timerModel.setName(name);
                        timerModel.setType(type);
                        timerModel.setCreate_time(create_time);
                        timerModel.setTime(time);
                        timerModel.setState(state);//定时开关状态
                        timerModel.setModelID(md5);
                        // The timer is added before its instructions, so a failure inside them
                        // leaves the timer listed with only the rows read so far.
                        modelList.add(timerModel);
                        JSONArray jsonInstruct = jsonList.getJSONArray("instruct_list");
                        for (int j = 0; j < jsonInstruct.length(); j++) {
                            TimerModelContent timerModelContent = new TimerModelContent();
                            JSONObject instruct = jsonInstruct.getJSONObject(j);
                            int type1 = instruct.getInt("type");
                            // Type 0 rows require device_id and device_status, and only they store
                            // device_status; type 1 rows require scene_id; other types store
                            // neither.
                            if (type1 == 0) {
                                int device_id = instruct.getInt("device_id");
                                timerModelContent.setDevice_id(device_id);
                                JSONObject jsonObject1 = instruct.getJSONObject("device_status");

                                // Writes the matching command-table name into device_status before
                                // it is serialized; later matches overwrite earlier ones.
                                if (!jsonObject1.isNull("cmd")){
                                    for (int k=0;k<cmdListList.size();k++){
                                        DeviceModelCMDList deviceModelCMDList = cmdListList.get(k);
                                        if (deviceModelCMDList.getCmd().equals(jsonObject1.getString("cmd"))){
                                            jsonObject1.put("name",deviceModelCMDList.getName());
                                        }
                                    }
                                }
                                //device_status 内容
                                timerModelContent.setDevice_status(jsonObject1.toString());
                            }
                            if (type1 == 1) {
                                int scene_id = instruct.getInt("scene_id");
                                timerModelContent.setScene_id(scene_id);
                            }
                            // delay and id are required on every instruction. Here each row keeps
                            // the instruction's own id, unlike the add and edit parsers, which use
                            // the timer id.
                            int delay = instruct.getInt("delay");
                            int id1 = instruct.getInt("id");
                            timerModelContent.setModelID(md5);
                            timerModelContent.setType(type1);
                            timerModelContent.setDelay(delay);
                            timerModelContent.setId(id1);
                            contentList.add(timerModelContent);
                        }
                    }
                }
                // what 4 carries the status in arg1, end in arg2, and in obj the timer list at
                // index 0 and the row list at index 1.
                Message msg = new Message();
                msg.arg1 = status;
                msg.what = 4;
                msg.arg2 = end;
                List<Object> list=new ArrayList<>();
                list.add(modelList);
                list.add(contentList);
                msg.obj = list;
                // MainActivity and VideoCallActivity both route to the MainActivity held by
                // AppContext; AboutActivity gets what 104; any other screen gets nothing.
                if (BaseActivity.mCurrentActivity instanceof MainActivity || BaseActivity.mCurrentActivity instanceof VideoCallActivity) {
                    MainActivity mainActivity = ((AppContext) BaseActivity.mCurrentActivity.getApplicationContext()).getMainActivity();
                    mainActivity.handler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof AboutActivity) {
                    msg.what=104;
                    ((AboutActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
