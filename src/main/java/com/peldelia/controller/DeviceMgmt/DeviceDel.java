/*
 * Collects the ids of deleted devices from a delete reply or notification and posts them, with
 * what 1, to the current activity's base handler.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.inter.devicemgmt.IDeviceDel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDel implements IDeviceDel {

    /**
     * Replaced with a new list on each call, so a list handed out in an earlier message is not
     * changed by later parses.
     */
    private List<Integer> list = new ArrayList<Integer>();

    @Override
    public void parserDeviceDelData(JSONObject response) {
        if (null != response) {

            try {
                int status = 0;
                list = new ArrayList<Integer>();
                Message msg = new Message();
                String msgtype = response.getString("msg_type");
                // Only a msg_type of "response" carries a status. For any other type, status and
                // arg2 both stay 0, while a response sets arg2 to 200, which lets the receiver
                // tell the two cases apart.
                boolean isresponse = msgtype.equals("response");
                if (isresponse) {
                    status = response.getInt("status");
                    msg.arg2 = 200;
                }

                if (status == 0) {
                    JSONArray devicelist = response.getJSONArray("device_list");
                    for (int i = 0; i < devicelist.length(); i++) {
                        JSONObject devi = devicelist.getJSONObject(i);
                        int device_id = devi.getInt("device_id");
                        list.add(device_id);
                    }
                }

                msg.what = 1;
                msg.arg1 = status;
                msg.obj = list;
                BaseActivity.mCurrentActivity.handler.sendMessage(msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
