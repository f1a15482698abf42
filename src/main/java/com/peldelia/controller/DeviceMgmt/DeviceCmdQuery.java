/*
 * Parses a device command-list reply into DeviceModelCMDList entries and posts them to whichever
 * command-using screen is current. Status and end are read first. Only on status 0 is the device's
 * cmd_list walked, building one entry per element, each tagged with the device id. The message
 * (what 0x00) carries status in arg1, end in arg2 and the list as obj, which is an empty list on
 * failure. If the current activity is none of the eight listed screen types, the message is
 * silently dropped.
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
import com.peldelia.activity.InstructSelectedActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.inter.devicemgmt.IDeviceCmdQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCmdQuery implements IDeviceCmdQuery {

    @Override
    public void parserDeviceCmdQueryData(JSONObject response) {
        // Starts empty, so a non-zero status sends an empty list rather than null.
        List<DeviceModelCMDList> comList = new ArrayList<DeviceModelCMDList>();
        if (null != response) {
            try {
                int status = response.getInt("status");
                // end is required, so a reply without it throws and nothing is sent; its value is
                // forwarded untouched in arg2 for the receiver to interpret.
                int end = response.getInt("end");
                Message msg = new Message();

                if (status == 0) {
                    JSONObject devi = response.getJSONObject("device");
                    int device_id = devi.getInt("device_id");//设备的id
                    JSONArray cmd_list = devi.getJSONArray("cmd_list");
                    for (int i = 0; i < cmd_list.length(); i++) {

                        JSONObject cmd_obj = cmd_list.getJSONObject(i);
                        DeviceModelCMDList modelCMDList = new DeviceModelCMDList();
                        String name = cmd_obj.getString("name");
                        modelCMDList.setName(name);
                        // index is read together with isstudy, so an element that has an index but
                        // no isstudy throws and aborts the whole list.
                        if (!cmd_obj.isNull("index")) {
                            int index = cmd_obj.getInt("index");
                            int isstudy = cmd_obj.getInt("isstudy");
                            modelCMDList.setCmdIndex(index);
                            modelCMDList.setIsstudy(isstudy);
                        }
                        // control, back and query are read as a group, and delay within that group
                        // is optional. An element can carry both the index pair and this group,
                        // only one of them, or neither; with neither, the entry gets only its name
                        // and the device id.
                        if (!cmd_obj.isNull("control")) {
                            String control = cmd_obj.getString("control");
                            String back = cmd_obj.getString("back");
                            String query = cmd_obj.getString("query");

                            if (!cmd_obj.isNull("delay")) {
                                int delay = cmd_obj.getInt("delay");
                                modelCMDList.setDelay(delay);
                            }


                            modelCMDList.setControl(control);
                            modelCMDList.setBack(back);
                            modelCMDList.setQuery(query);
                        }


                        // Every entry gets the same device id, which is read once from the device
                        // object before the loop.
                        modelCMDList.setDeviceId(device_id);
                        comList.add(modelCMDList);
                    }
                }
                msg.what = 0x00;
                msg.arg2 = end;
                msg.arg1 = status;
                msg.obj = comList;

                // The type checks run in this order, and at most one handler receives the message.
                if (BaseActivity.mCurrentActivity instanceof CustomDeviceSettingActivity) {
                    ((CustomDeviceSettingActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRTelevisionActivity) {
                    ((IRTelevisionActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);

                } else if (BaseActivity.mCurrentActivity instanceof IRACActivity) {
                    ((IRACActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);

                } else if (BaseActivity.mCurrentActivity instanceof IRPJActivity) {
                    ((IRPJActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRDVDActivity) {
                    ((IRDVDActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof InstructSelectedActivity) {
                    ((InstructSelectedActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof DataTransportACActivity) {
                    ((DataTransportACActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);

                } else if (BaseActivity.mCurrentActivity instanceof DataTransportBGMusicActivity) {
                    ((DataTransportBGMusicActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);

                }
            } catch (JSONException e) {
                // A parse error partway through the list discards the entries built so far, and no
                // message is sent.
                e.printStackTrace();
            }
        }

    }

}
