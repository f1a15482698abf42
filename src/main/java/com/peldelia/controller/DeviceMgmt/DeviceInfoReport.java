/*
 * Forwards a device's version and model report to the current activity's base handler. The device
 * id goes in arg1 with what 110, and soft_ver, hard_ver and model travel in a Bundle.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.inter.devicemgmt.IDeviceInfoReport;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReport implements IDeviceInfoReport {
    @Override
    public void parserDeviceInfoReport(JSONObject response) {
        if (null != response) {
            try {
                // A report without a device object is ignored.
                if (!response.isNull("device")) {
                    JSONObject jdevice = response.getJSONObject("device");
                    int did = jdevice.getInt("device_id");

                    // Each of these fields falls back to an empty string when absent or null, so
                    // the Bundle never holds null for these keys.
                    String soft_ver = !jdevice.isNull("soft_ver") ? jdevice.getString("soft_ver") : "";
                    String hard_ver = !jdevice.isNull("hard_ver") ? jdevice.getString("hard_ver") : "";
                    String model = !jdevice.isNull("model") ? jdevice.getString("model") : "";

                    Message msg = new Message();
                    msg.what = 110;
                    msg.arg1 = did;
                    Bundle bundle = new Bundle();
                    bundle.putString("soft_ver", soft_ver);
                    bundle.putString("hard_ver", hard_ver);
                    bundle.putString("model", model);

                    msg.setData(bundle);
                    BaseActivity activity = BaseActivity.mCurrentActivity;
                    // A delay of 0 queues the message immediately, the same as sendMessage.
                    activity.handler.sendMessageDelayed(msg, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
