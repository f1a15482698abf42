/*
 * Parses the reply to opening or closing Zigbee joining and hands it to the device-manager
 * settings screen as what 0. The status goes in arg1 and, on success, the time value goes in arg2.
 */
package com.peldelia.controller.GatewayMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.DeviceManagerSettingActivity;
import com.peldelia.inter.gatewaymgmt.IZbNetOpen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启/关闭zigbee入网
 */

public class ZbNetOpen implements IZbNetOpen {

    @Override
    public void parserZbNetOpenData(JSONObject data) {
        if(data!=null){
            try {

                Message message = new Message();
                // Status is required here; without it getInt throws and nothing is sent.
                int status = data.getInt("status");
                // On a nonzero status, time is not read, so arg2 keeps Message's default value of
                // 0.
                if (status == 0) {
                    int time = data.getInt("time");
                    message.arg2 = time;
                }
                message.arg1 = status;
                message.what = 0;

                if (BaseActivity.mCurrentActivity instanceof DeviceManagerSettingActivity) {
                    ((DeviceManagerSettingActivity) BaseActivity.mCurrentActivity).handler.sendMessage(message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
