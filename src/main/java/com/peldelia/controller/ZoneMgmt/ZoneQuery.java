/*
 * Parses one page of the zone list reply into ZoneModel objects and a flat list of their sensors,
 * then posts both to whichever screen can show them. Status falls back to 0 when it is missing or
 * null, and zones are read only when it is 0. The end value is read in every case, so a reply
 * without it throws even on a failure status. The two lists are linked only by modelID: each zone
 * gets a fresh key and every sensor under it copies that key. A JSONException at any point drops
 * the whole reply without sending a message.
 */
package com.peldelia.controller.ZoneMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.ZoneManagerActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.inter.zonemgmt.IZoneQuery;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneQuery implements IZoneQuery {
    @Override
    public void parserZoneData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                List<ZoneModel> zoneLists = new ArrayList<ZoneModel>();
                List<ZoneModelSensorList> sensorLists = new ArrayList<ZoneModelSensorList>();

                int status = 0;
                if (!jsonObject.isNull("status")) {
                    status = jsonObject.getInt("status");
                }
                int end = jsonObject.getInt("end");

                if (status == 0) {
                    JSONArray array = jsonObject.getJSONArray("zone_list");
                    for (int i = 0; i < array.length(); i++) {
                        ZoneModel zoneModel = new ZoneModel();
                        JSONObject obj = array.getJSONObject(i);
                        int id = obj.getInt("id");
                        String name = obj.getString("name");
                        String state = obj.getString("state");
                        String create_time = obj.getString("create_time");
                        int delay = obj.getInt("delay");
                        double num = Math.random();
                        // Key made from the clock and a random draw, so two zones parsed in the
                        // same millisecond still differ unless the draws collide; the sensors
                        // below copy it.
                        String modelID = Md5Util.getMd5(System.currentTimeMillis() + "" + num * 10000);
                        zoneModel.setId(id);
                        zoneModel.setName(name);
                        zoneModel.setState(state);
                        zoneModel.setCreate_time(create_time);
                        zoneModel.setDelay(delay);
                        zoneModel.setModelID(modelID);
                        // 把各个防区加入到列表中
                        zoneLists.add(zoneModel);
                        // 获取该防区包含的传感器
                        if (!obj.isNull("sensor_list")) {
                            JSONArray array1 = obj.getJSONArray("sensor_list");
                            for (int j = 0; j < array1.length(); j++) {
                                JSONObject obj1 = array1.getJSONObject(j);
                                ZoneModelSensorList list = new ZoneModelSensorList();
                                int sensorId = obj1.getInt("id");
                                String sensorstate = obj1.getString("state");
                                list.setId(sensorId);
                                list.setState(sensorstate);
                                list.setModelID(modelID);
                                sensorLists.add(list);
                            }
                        }
                    }
                }

                Message msg = new Message();
                msg.what = 9;
                // obj holds two lists in fixed order, zones at index 0 and sensors at index 1.
                // They are typed as raw List, so whoever unpacks them must cast each one.
                List<List> lists = new ArrayList<List>();
                lists.add(zoneLists);
                lists.add(sensorLists);
                msg.obj = lists;
                msg.arg1 = status;
                msg.arg2 = end;
                // The main, video call and about screens hand the message to the main activity's
                // handler, obtained through AppContext; ZoneManagerActivity uses its mHandler; for
                // any other current screen the message is built but never sent.
                if (BaseActivity.mCurrentActivity instanceof MainActivity || BaseActivity.mCurrentActivity instanceof VideoCallActivity || BaseActivity.mCurrentActivity instanceof AboutActivity) {
                    ((AppContext) BaseActivity.mCurrentActivity.getApplicationContext()).getMainActivity().handler
                            .sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof ZoneManagerActivity) {
                    ((ZoneManagerActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
