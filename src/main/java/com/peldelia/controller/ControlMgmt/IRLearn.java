/*
 * Turns an infrared learning result into a Message for the screen in front. The method reads
 * status, and only status 0 builds a DeviceModelCMDList from device.id, device.key.index and the
 * optional device.key.name. The message always has what 2 and the status in arg1. It goes to the
 * handler of the first listed activity class that is current; otherwise it is dropped.
 */
package com.peldelia.controller.ControlMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.CustomDeviceSettingActivity;
import com.peldelia.activity.DVDMoreActivity;
import com.peldelia.activity.DVDNumberActivity;
import com.peldelia.activity.IRACActivity;
import com.peldelia.activity.IRDVDActivity;
import com.peldelia.activity.IRPJActivity;
import com.peldelia.activity.IRTelevisionActivity;
import com.peldelia.activity.PJMoreKeyActivity;
import com.peldelia.activity.TVMoreKeyActivity;
import com.peldelia.activity.TVNumberKeyActivity;
import com.peldelia.activity.UnitACMoreActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.inter.contorlmgmt.IIRLearn;

import org.json.JSONException;
import org.json.JSONObject;

public class IRLearn implements IIRLearn {
    /**
     * A missing status, or with status 0 a missing device, id, key or index, throws JSONException;
     * it is printed and no message is sent.
     */
    @Override
    public void parserIRLearnData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // A single message is built and sent to at most one handler, so each learning
                // result reaches one screen.
                Message msg = new Message();
                int status = jsonObject.getInt("status");
                // A non-zero status sends a message with no object, so the receiver gets only the
                // code; for example status 3 gives what 2, arg1 3, obj null.
                if (status == 0) {
                    DeviceModelCMDList deviceModelCMDList = new DeviceModelCMDList();
                    JSONObject deviceJson = jsonObject.getJSONObject("device");
                    // The learned key is tied to the device id from device.id and the key position
                    // from key.index, which the receiving screen gets together in one object.
                    deviceModelCMDList.setDeviceId(deviceJson.getInt("id"));
                    JSONObject cmdObj = deviceJson.getJSONObject("key");
                    deviceModelCMDList.setCmdIndex(cmdObj.getInt("index"));
                    // name is optional and stays unset when absent or JSON null.
                    if (!cmdObj.isNull("name")) {
                        deviceModelCMDList.setName(cmdObj.getString("name"));
                    }
                    msg.obj = deviceModelCMDList;
                }
                msg.what = 2;
                msg.arg1 = status;
                // Order matters only if a screen class extends another listed one; the first
                // instanceof match wins and the rest are skipped.
                if (BaseActivity.mCurrentActivity instanceof CustomDeviceSettingActivity) {
                    CustomDeviceSettingActivity tvSettingActivity = (CustomDeviceSettingActivity) BaseActivity.mCurrentActivity;
                    tvSettingActivity.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRTelevisionActivity) {
                    IRTelevisionActivity tvSettingActivity = (IRTelevisionActivity) BaseActivity.mCurrentActivity;
                    tvSettingActivity.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof TVNumberKeyActivity) {
                    TVNumberKeyActivity tvNumberKeyActivity = (TVNumberKeyActivity) BaseActivity.mCurrentActivity;
                    tvNumberKeyActivity.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof TVMoreKeyActivity) {
                    TVMoreKeyActivity irMoreKeyActivity = (TVMoreKeyActivity) BaseActivity.mCurrentActivity;
                    irMoreKeyActivity.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRACActivity) {
                    IRACActivity irAcActivity = (IRACActivity) BaseActivity.mCurrentActivity;
                    irAcActivity.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRPJActivity) {
                    IRPJActivity irPjActivity = (IRPJActivity) BaseActivity.mCurrentActivity;
                    irPjActivity.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRDVDActivity) {
                    IRDVDActivity irdvdActivity = (IRDVDActivity) BaseActivity.mCurrentActivity;
                    irdvdActivity.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof PJMoreKeyActivity) {
                    PJMoreKeyActivity irMoreKeyActivity = (PJMoreKeyActivity) BaseActivity.mCurrentActivity;
                    irMoreKeyActivity.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof DVDMoreActivity) {
                    DVDMoreActivity irMoreKeyActivity = (DVDMoreActivity) BaseActivity.mCurrentActivity;
                    irMoreKeyActivity.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof DVDNumberActivity) {
                    DVDNumberActivity dvdNumberActivity = (DVDNumberActivity) BaseActivity.mCurrentActivity;
                    dvdNumberActivity.mHandler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof UnitACMoreActivity) {
                    UnitACMoreActivity unitACMoreActivity = (UnitACMoreActivity) BaseActivity.mCurrentActivity;
                    unitACMoreActivity.mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
