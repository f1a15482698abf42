/*
 * Unpacks a baud-rate query reply and forwards its serial settings to the IR data transport
 * screen. The device object's id, baud string, parity bit and stop bit are copied into a Bundle,
 * which is carried by a Message with what 0x02. The message is sent only when the current activity
 * is an IRDataTransportActivity; otherwise it is dropped.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.IRDataTransportActivity;
import com.peldelia.inter.devicemgmt.IBaudQuery;

import org.json.JSONException;
import org.json.JSONObject;

public class BaudQuery implements IBaudQuery {
    @SuppressWarnings({"static-access"})
    @Override
    public void parserBaudQueryData(JSONObject response) {
        if (null != response) {
            try {

                // Any missing key throws JSONException, which is caught below, so a partial reply
                // sends nothing.
                JSONObject devi = response.getJSONObject("device");
                int device_id = devi.getInt("device_id");
                String baud = devi.getString("baud");
                int parity_bit = devi.getInt("parity_bit");
                int stop_bit = devi.getInt("stop_bit");
                Bundle budle = new Bundle();
                budle.putInt("device_id",device_id);
                budle.putString("baud",baud);
                budle.putInt("parity_bit",parity_bit);
                budle.putInt("stop_bit",stop_bit);



                Message msg = new Message();
                msg.setData(budle);
                msg.what = 0x02;

                if (BaseActivity.mCurrentActivity instanceof IRDataTransportActivity) {
                    ((IRDataTransportActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
