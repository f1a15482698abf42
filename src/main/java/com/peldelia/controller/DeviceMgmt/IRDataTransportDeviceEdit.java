/*
 * Parses the command list reply for an IR or data transport device and delivers it to whichever of
 * its device screens is open. Each entry of device.cmd_list becomes a DeviceModelCMDList. It
 * carries the entry's name, an optional index with its isstudy flag, optional control, back and
 * query strings with an optional delay, and the device_id. The result is sent whatever the status,
 * as message what 3 with the status in arg1 and the list in obj. It goes to the handler of the
 * first matching activity among seven types, checked in order.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.CustomDeviceSettingActivity;
import com.peldelia.activity.DataTransportACActivity;
import com.peldelia.activity.DataTransportBGMusicActivity;
import com.peldelia.activity.IRACActivity;
import com.peldelia.activity.IRDVDActivity;
import com.peldelia.activity.IRPJActivity;
import com.peldelia.activity.IRTelevisionActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.inter.devicemgmt.IIRDataTransportDeviceEdit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IRDataTransportDeviceEdit implements IIRDataTransportDeviceEdit {

    @Override
    public void parserIRDataTransportDeviceEditData(JSONObject data) {
        // Created before parsing so that a non-zero status still sends an empty list rather than
        // null.
        List<DeviceModelCMDList> cmd_list = new ArrayList<DeviceModelCMDList>();
        if (data != null) {
            try {
                // status is required here, so a reply without it throws and nothing is sent.
                int status = data.getInt("status");
                Message message = new Message();
                if (status == 0) {
                    JSONObject jsonObjectDevice = data.getJSONObject("device");
                    int deviceId = jsonObjectDevice.getInt("device_id");
                    JSONArray jsonArrayCmdList = jsonObjectDevice.getJSONArray("cmd_list");
                    for (int i = 0; i < jsonArrayCmdList.length(); i++) {

                        JSONObject jsonObject = jsonArrayCmdList.getJSONObject(i);
                        DeviceModelCMDList deviceModelCMDList = new DeviceModelCMDList();
                        String name = jsonObject.getString("name");
                        deviceModelCMDList.setName(name);
                        // index and isstudy are read as a pair. Once index is present, a missing
                        // isstudy throws and drops the whole reply.
                        if (!jsonObject.isNull("index")) {
                            int cmdIndex = jsonObject.getInt("index");
                            int isStudy = jsonObject.getInt("isstudy");
                            deviceModelCMDList.setCmdIndex(cmdIndex);
                            deviceModelCMDList.setIsstudy(isStudy);
                        }

                        // control gates the data transport fields. When it is present, back and
                        // query are required, while delay stays optional and is left unset when
                        // absent.
                        if (!jsonObject.isNull("control")) {
                            String control = jsonObject.getString("control");
                            String back = jsonObject.getString("back");
                            String query = jsonObject.getString("query");
                            if (!jsonObject.isNull("delay")) {
                                int delay = jsonObject.getInt("delay");
                                deviceModelCMDList.setDelay(delay);
                            }
                            deviceModelCMDList.setControl(control);
                            deviceModelCMDList.setBack(back);
                            deviceModelCMDList.setQuery(query);
                        }

                        // Every command shares the single device_id read from the enclosing device
                        // object.
                        deviceModelCMDList.setDeviceId(deviceId);
                        cmd_list.add(deviceModelCMDList);
                    }
                }
                // For example, status 2 sends arg1 2 together with an empty list in obj.
                message.what = 3;
                message.arg1 = status;
                message.obj = cmd_list;
                // The chain stops at the first match. If the current activity is none of these
                // seven types, the message is built but never sent.
                if (BaseActivity.mCurrentActivity instanceof CustomDeviceSettingActivity) {
                    ((CustomDeviceSettingActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                } else if (BaseActivity.mCurrentActivity instanceof IRTelevisionActivity) {
                    ((IRTelevisionActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                } else if (BaseActivity.mCurrentActivity instanceof IRACActivity) {
                    ((IRACActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                } else if (BaseActivity.mCurrentActivity instanceof IRPJActivity) {
                    ((IRPJActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                } else if (BaseActivity.mCurrentActivity instanceof IRDVDActivity) {
                    ((IRDVDActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                } else if (BaseActivity.mCurrentActivity instanceof DataTransportACActivity) {
                    ((DataTransportACActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                } else if (BaseActivity.mCurrentActivity instanceof DataTransportBGMusicActivity) {
                    ((DataTransportBGMusicActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
