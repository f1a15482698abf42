/*
 * Relays the status of a baud-rate set reply to the IR data transport screen as arg1 of a Message
 * with what 0x03, and only when that screen is current.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.IRDataTransportActivity;
import com.peldelia.inter.devicemgmt.IBaudSet;

import org.json.JSONException;
import org.json.JSONObject;

public class BaudSet implements IBaudSet {
    @SuppressWarnings({"static-access"})
    @Override
    public void parserBaudSetData(JSONObject response) {
        if (null != response) {
            try {

                // A missing status throws JSONException and no message is sent; otherwise the
                // value is passed through unchanged.
                int status = response.getInt("status");

                Message msg = new Message();
                msg.what = 0x03;
                msg.arg1 = status;
                if (BaseActivity.mCurrentActivity instanceof IRDataTransportActivity) {
                    ((IRDataTransportActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
