/*
 * Turns a zone-edit reply from JSON into a ZoneModel plus its sensor entries, then posts them as
 * one Message to the screen in front. A missing or null status counts as 0. Status 0 is the only
 * case in which the zone object is read. For any other status, an empty ZoneModel and an empty
 * sensor list are still sent, with the status in arg1. Any JSONException while reading stops the
 * method before a message is built, so the screen gets nothing.
 */
package com.peldelia.controller.ZoneMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ZoneManagerActivity;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.inter.zonemgmt.IZoneEdit;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneEdit implements IZoneEdit {
    @Override
    public void parserZoneEditData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                int status = 0;
                if (!jsonObject.isNull("status")) {
                    status = jsonObject.getInt("status");
                }
                List<ZoneModelSensorList> sensorLists = new ArrayList<ZoneModelSensorList>();
                ZoneModel model = new ZoneModel();
                if (status == 0) {
                    JSONObject obj = jsonObject.getJSONObject("zone");
                    int id = obj.getInt("id");
                    String name = obj.getString("name");
                    String zonestate = obj.getString("state");
                    int delay = obj.getInt("delay");

                    double num = Math.random();
                    // Key that ties each sensor to this zone. It is hashed from the millisecond
                    // clock joined with the random draw times 10000, so with clock 123456 and draw
                    // 0.25 the input string is 1234562500.0.
                    String modelID = Md5Util.getMd5(System.currentTimeMillis() + "" + num * 10000);
                    model.setId(id);
                    model.setName(name);
                    model.setState(zonestate);
                    model.setDelay(delay);
                    model.setModelID(modelID);
                    // 获取该防区包含的传感器
                    JSONArray array1 = obj.getJSONArray("sensor_list");
                    // Unlike the zone query, sensor_list is required here: if it is absent,
                    // getJSONArray throws and no message is sent.
                    for (int j = 0; j < array1.length(); j++) {
                        JSONObject obj1 = array1.getJSONObject(j);
                        ZoneModelSensorList list = new ZoneModelSensorList();
                        int sensorId = obj1.getInt("id");
                        String sensorstate = obj1.getString("state");
                        list.setModelID(modelID);
                        list.setId(sensorId);
                        list.setState(sensorstate);
                        sensorLists.add(list);
                    }
                }

                // 防区编辑返回后跟新防区列表
                Message msg1 = new Message();
                msg1.what = 121;
                msg1.arg1 = status;
                msg1.obj = sensorLists;
                Bundle bundle = new Bundle();
                // The zone travels in the data bundle under key zoneModel and the sensors travel
                // as obj, so each must be unpacked from its own place.
                bundle.putSerializable("zoneModel", model);
                msg1.setData(bundle);
                // A ZoneManagerActivity is reached through its own mHandler; any other current
                // activity is reached through the base handler field.
                if (BaseActivity.mCurrentActivity instanceof ZoneManagerActivity) {
                    ((ZoneManagerActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg1);
                } else {
                    BaseActivity.mCurrentActivity.handler.sendMessage(msg1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
