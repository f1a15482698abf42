/*
 * Parses a single pushed record and forwards it to whichever activity is current, through that
 * activity's handler. message.type selects how message.record is read: event, alarm and door
 * records become their record beans, and cat_eye becomes a peep-hole bean with a method and text.
 * Each sent message carries the type string in its data bundle under "type" and has what set to
 * 125, so the receiver can branch on the type before casting obj.
 */
package com.peldelia.controller.MsgMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventRecord;
import com.peldelia.bean.PeepHoleMsg;
import com.peldelia.inter.msgmgmt.IMsgReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息上报
 type：“alarm_record”->记录 "event_record"->日志 "door_record"->门禁 "cat_eye"->猫眼

 */
public class MsgReport implements IMsgReport {

    @Override
    public void parserMsgReportData(JSONObject json) {
        // A null response is ignored without notifying any screen.
        if (json == null)
            return;
        try {
            Message msg = new Message();
            JSONObject jo = json.getJSONObject("message");
            String type = jo.getString("type");
            // record is fetched with getJSONObject, so a payload without it throws, and the catch
            // drops the report, even for cat_eye.
            JSONObject record = jo.getJSONObject("record");
            EventRecord eventRecord = new EventRecord();
            AlarmRecord alarmRecord = new AlarmRecord();
            DoorRecord doorRecord = new DoorRecord();
            PeepHoleMsg peepHoleMsg = new PeepHoleMsg();

            int record_id, event_type, method;
            int device_id;
            String times;
            String[] s;
            String date;
            String time;
            String msgStr;
            String user;
            int event;
            switch (type) {
                case "event_record":
                    record_id = record.getInt("id");
                    event_type = record.getInt("event_type");
                    msgStr = record.getString("msg");
                    times = record.getString("time");
                    // time must hold a space. The part before it is stored as the date and the
                    // part after it as the time.
                    s = times.split(" ");
                    date = s[0];
                    time = s[1];

                    eventRecord.setId(record_id);
                    eventRecord.setDate(date);
                    eventRecord.setTime(time);
                    eventRecord.setMsg(msgStr);
                    eventRecord.setEventType(event_type);
                    msg.obj = eventRecord;
                    break;
                case "alarm_record":
                    record_id = record.getInt("id");
                    times = record.getString("time");
                    s = times.split(" ");
                    date = s[0];
                    time = s[1];
                    String device_attr = record.getString("device_attr");
                    device_id = record.getInt("device_id");
                    msgStr = record.getString("msg");
                    int alarm_type = record.getInt("alarm_type");

                    alarmRecord.setId(record_id);
                    alarmRecord.setDate(date);
                    alarmRecord.setTime(time);
                    alarmRecord.setDeviceId(device_id);
                    alarmRecord.setAlarmType(alarm_type);
                    alarmRecord.setDeviceAttr(device_attr);
                    alarmRecord.setMsg(msgStr);
                    msg.obj = alarmRecord;
                    break;
                case "door_record":
                    record_id = record.getInt("id");
                    // user is optional: a missing or null value leaves the door bean's user unset.
                    if(!record.isNull("user")){
                        user = record.getString("user");
                        doorRecord.setUser(user);
                    }
                    device_id = record.getInt("device_id");
                    msgStr = record.getString("msg");
                    event = record.getInt("event");
                    times = record.getString("time");
                    s = times.split(" ");
                    date = s[0];
                    time = s[1];

                    doorRecord.setId(record_id);
                    doorRecord.setDate(date);
                    doorRecord.setTime(time);
                    doorRecord.setDeviceId(device_id);
                    doorRecord.setEvent(event);
                    doorRecord.setMsg(msgStr);
                    msg.obj = doorRecord;
                    break;
                case "cat_eye":
                    // Unlike the other cases, cat_eye fields use opt getters. A missing method
                    // becomes 0 and a missing msg an empty string instead of aborting.
                    method = record.optInt("method");
                    String peeplMsg = record.optString("msg");
                    peepHoleMsg.setMethod(method);
                    peepHoleMsg.setMsg(peeplMsg);
                    msg.obj = peepHoleMsg;
                    break;

            }

            // An unrecognised type still reaches the handler, with obj null and the type in the
            // bundle.
            Bundle b = new Bundle();
            b.putString("type",type);
            msg.setData(b);
            msg.what = 125;

            // Delivery is not limited to one screen class: the handler of whatever activity is
            // current receives every report.
            BaseActivity.mCurrentActivity.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
