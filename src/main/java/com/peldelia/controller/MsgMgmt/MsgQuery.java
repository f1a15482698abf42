/*
 * Parses a message-history response into record beans and posts them to the warning screen.
 * message.type picks one of three record kinds to fill from record_list, and the other two lists
 * stay empty. All three lists are packed in fixed order into one list sent as obj, with the status
 * in arg1 and the end value in arg2. Any JSONException, for example from a missing key read with a
 * get method, aborts the whole call so no message is sent. Nothing is sent unless the warning
 * screen is the current activity.
 */
package com.peldelia.controller.MsgMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.WarmingActivity;
import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventRecord;
import com.peldelia.inter.msgmgmt.IMsgQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类消息查询
 *   type 		   - 消息类型 alarm_record：警报记录 door_record:门禁记录  event_record: 事件日志
 */
public class MsgQuery implements IMsgQuery {

    @Override
    public void parserMsgQueryData(JSONObject json) {
        // A null response posts nothing, so the screen receives no update at all.
        if (json == null)
        {
            return;
        }

        try {
            List<AlarmRecord> mAlarmRecords = null;
            List<DoorRecord> mDoorRecords = null;
            List<EventRecord> mEventRecords = null;
            // All three lists are created up front, so the receiver gets non-null lists even when
            // the status is nonzero or the type is unrecognised.
            mAlarmRecords = new ArrayList<>();
            mDoorRecords = new ArrayList<>();
            mEventRecords = new ArrayList<>();
            int status;
            int end = 0;
            // isNull is true both for a missing key and for an explicit JSON null. Either case is
            // treated as status 0 and the record list is parsed.
            if (json.isNull("status")) {
                status = 0;
            }
            else
            {
                status = json.getInt("status");
            }

            // end is required: getInt throws when it is absent, which skips the rest and sends
            // nothing.
            end = json.getInt("end");

            if (status == 0) {
                JSONObject jo = json.getJSONObject("message");
                String type = jo.getString("type");

                // A type outside the three cases leaves every list empty but still sends the
                // message with status 0.
                switch (type) {
                    case "alarm_record":
                        JSONArray alarm_record_list = jo.getJSONArray("record_list");
                        for (int i = 0; i < alarm_record_list.length(); i++){
                            AlarmRecord record = new AlarmRecord();
                            JSONObject item = alarm_record_list.getJSONObject(i);
                            int record_id = item.getInt("id");
                            String times = item.getString("time");
                            // The time value must contain a space. The part before the first space
                            // becomes the date and the part after it the time; any further
                            // space-separated parts are dropped.
                            String[] s = times.split(" ");
                            String date = s[0];
                            String time = s[1];
                            String devicr_attr = item.getString("device_attr");
                            int device_id = item.getInt("device_id");
                            String msg = item.getString("msg");
                            int alarm_type = item.getInt("alarm_type");

                            record.setId(record_id);
                            record.setDate(date);
                            record.setTime(time);
                            record.setDeviceId(device_id);
                            record.setAlarmType(alarm_type);
                            record.setDeviceAttr(devicr_attr);
                            record.setMsg(msg);
                            mAlarmRecords.add(record);
                        }
                        break;
                    case "door_record":
                        JSONArray door_record_list = jo.getJSONArray("record_list");
                        for (int i = 0; i < door_record_list.length(); i++){
                            DoorRecord record = new DoorRecord();
                            JSONObject item = door_record_list.getJSONObject(i);
                            int record_id = item.getInt("id");
                            // user is optional for door records. When it is missing or null,
                            // setUser is never called and the bean keeps its default.
                            String user = null;
                            if(!item.isNull("user")){
                                user = item.getString("user");
                                record.setUser(user);
                            }
                            int device_id = item.getInt("device_id");
                            String msg = item.getString("msg");
                            int event = item.getInt("event");
                            String times = item.getString("time");
                            String[] s = times.split(" ");
                            String date = s[0];
                            String time = s[1];

                            record.setId(record_id);
                            record.setDate(date);
                            record.setTime(time);
                            record.setDeviceId(device_id);
                            record.setEvent(event);
                            record.setMsg(msg);
                            mDoorRecords.add(record);
                        }
                        break;
                    case "event_record":
                        JSONArray event_record_list = jo.getJSONArray("record_list");
                        for (int i = 0; i < event_record_list.length(); i++){
                            EventRecord record = new EventRecord();
                            JSONObject item = event_record_list.getJSONObject(i);
                            int record_id = item.getInt("id");
                            int event_type = item.getInt("event_type");
                            String msg = item.getString("msg");
                            String times = item.getString("time");
                            String[] s = times.split(" ");
                            String date = s[0];
                            String time = s[1];

                            record.setId(record_id);
                            record.setDate(date);
                            record.setTime(time);
                            record.setMsg(msg);
                            record.setEventType(event_type);
                            mEventRecords.add(record);
                        }
                        break;
                }
            }


            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = status;
            msg.arg2 = end;

            // Index 0 holds alarm records, 1 door records and 2 event records, and the receiver
            // must read them by these positions.
            List<List> messageList = new ArrayList<>();
            messageList.add(mAlarmRecords);
            messageList.add(mDoorRecords);
            messageList.add(mEventRecords);

            msg.obj = messageList;
            // Only the warning screen receives this result; if another activity is current, the
            // parsed records are discarded.
            if(BaseActivity.mCurrentActivity instanceof WarmingActivity)
                ((WarmingActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
