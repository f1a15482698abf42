/*
 * Builds a DeviceModel for a newly reported device and posts it with what 2 to the current screen.
 * Unlike the query parser, every field is optional: absent or null numbers become -1 and absent
 * strings become empty, so only a missing device object stops the parse. The model is marked new
 * before sending. model stays null and bind_cateye stays empty when they are absent.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.DeviceManagerSettingActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.inter.devicemgmt.IDeviceReport;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReport implements IDeviceReport {
    @Override
    public void parserDeviceReportData(JSONObject response) {
        if (null != response) {
            try {
                // No status is read, so the message has no result code and arg1 stays 0.
                Message msg = new Message();

                DeviceModel devry = new DeviceModel();
                JSONObject devi = response.getJSONObject("device");
                // -1 marks a missing number and "" marks a missing string, so receivers must treat
                // -1 as absent rather than as a real value. For example, a report lacking room_id
                // yields a room_id of -1.
                int device_id = devi.isNull("device_id") ? -1 : devi.getInt("device_id");
                int product_id = devi.isNull("product_id") ? -1 : devi.getInt("product_id");
                String product_type = devi.isNull("product_type") ? "" : devi.getString("product_type");
                String device_attr = devi.isNull("device_attr") ? "" : devi.getString("device_attr");
                String product_name = devi.isNull("product_name") ? "" : devi.getString("product_name");
                String device_name = devi.isNull("device_name") ? "" : devi.getString("device_name");
                int node_id = devi.isNull("node_id") ? -1 : devi.getInt("node_id");
                int endpoint = devi.isNull("endpoint") ? -1 : devi.getInt("endpoint");
                int address = devi.isNull("address") ? -1 : devi.getInt("address");
                int room_id = devi.isNull("room_id") ? -1 : devi.getInt("room_id");
                String sn = devi.isNull("sn") ? "" : devi.getString("sn");
                String mac = devi.isNull("mac") ? "" : devi.getString("mac");
                int com = devi.isNull("com") ? -1 : devi.getInt("com");
                String type_id = devi.isNull("type_id") ? "" : devi.getString("type_id");
                int network_type = devi.isNull("network_type") ? -1 : devi.getInt("network_type");
                int node_type = devi.isNull("node_type") ? -1 : devi.getInt("node_type");
                String create_time = devi.isNull("create_time") ? "" : devi.getString("create_time");
                String model=null;
                if(!devi.isNull("model")){
                    model = devi.getString("model");
                }
                devry.setDevice_id(device_id);
                devry.setMac(mac);

                devry.setProduct_id(product_id);
                devry.setProduct_type(product_type);
                devry.setDevice_attr(device_attr);
                devry.setProduct_name(product_name);
                devry.setDevice_name(device_name);
                devry.setNode_id(node_id);
                devry.setEndpoint(endpoint);
                devry.setAddress(address);
                devry.setRoom_id(room_id);
                devry.setSn(sn);
                devry.setCom(com);
                devry.setNetwork_type(network_type);
                devry.setNode_type(node_type);
                devry.setCreate_time(create_time);
                devry.setType_id(type_id);
                // Flags the model as newly reported, which sets it apart from models built by the
                // device query parser, since that parser never sets this flag.
                devry.setNew(true);
                devry.setModel(model);
                devry.setBind_cateye(devi.optString("bind_cateye"));
                msg.obj = devry;
                msg.what = 2;
                // Both branches send through a field named handler; the first reaches it through
                // the DeviceManagerSettingActivity type and the second through BaseActivity.
                if (BaseActivity.mCurrentActivity instanceof DeviceManagerSettingActivity) {
                    ((DeviceManagerSettingActivity) BaseActivity.mCurrentActivity).handler.sendMessage(msg);
                } else {
                    BaseActivity.mCurrentActivity.handler.sendMessage(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
