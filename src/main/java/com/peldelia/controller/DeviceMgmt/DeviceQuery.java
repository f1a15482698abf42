/*
 * Flattens a device-list reply, grouped by product type, into one list of DeviceModel objects and
 * posts it to the screen that asked. Status and end are required. On status 0, each type_list
 * group is walked, and every device in its device_list becomes a model stamped with the group's
 * product_type. The message (what 0x65) carries status in arg1, end in arg2 and the list in obj.
 * The main and video-call screens route it to the main activity's handler, the about screen gets
 * it on its own mHandler, and any other screen gets nothing.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.inter.devicemgmt.IDeviceQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceQuery implements IDeviceQuery {
    @Override
    public void parserDeviceData(JSONObject response) {
        // Built before parsing, so a failed status still posts an empty list rather than null.
        List<DeviceModel> list = new ArrayList<DeviceModel>();
        Message msg = new Message();
        msg.what = 0x65;
        if (null != response) {
            try {
                int status = response.getInt("status");
                int end = response.getInt("end");
                if (status == 0) {
                    JSONArray type_list = response.getJSONArray("type_list");
                    for (int i = 0; i < type_list.length(); i++) {
                        JSONObject obj = type_list.getJSONObject(i);
                        JSONArray device_list = obj.getJSONArray("device_list");
                        // Read once per group and applied to every device inside it.
                        String product_type = obj.getString("product_type");
                        for (int j = 0; j < device_list.length(); j++) {
                            DeviceModel devy = new DeviceModel();
                            JSONObject devi = device_list.getJSONObject(j);
                            // Keys read here with a plain get are required; one missing key
                            // throws, and the whole reply is dropped without a message.
                            String sn = devi.getString("sn");
                            int com = devi.getInt("com");
                            int network_type = devi.getInt("network_type");
                            int product_id = devi.getInt("product_id");
                            String product_name = devi.getString("product_name");
                            // mac, soft_ver, type_id and hard_ver are set only when present, so
                            // the model keeps its defaults otherwise; device_attr instead falls
                            // back to an empty string.
                            if (!devi.isNull("mac")){
                                String mac = devi.getString("mac");
                                devy.setMac(mac);
                            }
                            int device_id = devi.getInt("device_id");
                            if (!devi.isNull("soft_ver")){
                                String soft_ver = devi.getString("soft_ver");
                                devy.setSoft_ver(soft_ver);
                            }

                            int node_type = devi.getInt("node_type");
                            int endpoint = devi.getInt("endpoint");
                            int node_id = devi.getInt("node_id");
                            if (!devi.isNull("type_id")) {
                                String type_id = devi.getString("type_id");
                                devy.setType_id(type_id);
                            }
                            if (!devi.isNull("device_attr")) {
                                String device_attr = devi.getString("device_attr");
                                devy.setDevice_attr(device_attr);
                            } else {
                                devy.setDevice_attr("");
                            }
                            if(!devi.isNull("hard_ver")){
                                String hard_ver = devi.getString("hard_ver");
                                devy.setHard_ver(hard_ver);
                            }
                            String device_name = devi.getString("device_name");
                            int address = devi.getInt("address");
                            String create_time = devi.getString("create_time");
                            int room_id = devi.getInt("room_id");
                            // model stays null when absent and is still passed to setModel, unlike
                            // the optional fields above.
                            String model=null;
                            if(!devi.isNull("model")){
                                model = devi.getString("model");
                            }
                            devy.setSn(sn);
                            devy.setCom(com);
                            devy.setNetwork_type(network_type);
                            devy.setProduct_id(product_id);
                            devy.setProduct_name(product_name);
                            devy.setDevice_id(device_id);
                            devy.setNode_type(node_type);
                            devy.setEndpoint(endpoint);
                            devy.setNode_id(node_id);
                            devy.setDevice_name(device_name);
                            devy.setAddress(address);
                            devy.setCreate_time(create_time);
                            devy.setRoom_id(room_id);
                            devy.setProduct_type(product_type);
                            devy.setModel(model);
                            // optString yields an empty string when bind_cateye is absent.
                            devy.setBind_cateye(devi.optString("bind_cateye"));
                            list.add(devy);
                        }

                    }
                }

                msg.arg1 = status;
                msg.arg2 = end;
                msg.obj = list;
                // MainActivity and VideoCallActivity both route to the main activity held by the
                // application context, so the list reaches it even while the video call screen is
                // in front.
                if (BaseActivity.mCurrentActivity instanceof MainActivity ||
                        BaseActivity.mCurrentActivity instanceof VideoCallActivity) {
                    ((AppContext) BaseActivity.mCurrentActivity
                            .getApplicationContext()).getMainActivity().handler
                            .sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof AboutActivity) {
                    ((AboutActivity) BaseActivity.mCurrentActivity).mHandler
                            .sendMessage(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
