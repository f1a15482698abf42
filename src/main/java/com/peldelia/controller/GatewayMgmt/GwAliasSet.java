/*
 * Turns a gateway alias-set reply into a message for AboutActivity's handler, with what set to 2,
 * the status in arg1 and the new alias (or an empty string) in obj. A null reply, or any other
 * current screen, sends nothing.
 */
package com.peldelia.controller.GatewayMgmt;

import android.os.Message;

import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.inter.gatewaymgmt.IGwAliasSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关自定义名称设置
 */

public class GwAliasSet implements IGwAliasSet {
    
    @Override
    public void parserGwAliasSetData(JSONObject jsonObject) {
        if(jsonObject!=null) {
            try {
                int status = 0;
                // A missing or null status stays 0, so the reply is treated as a success.
                if (!jsonObject.isNull("status")) {
                    status = jsonObject.getInt("status");
                }
                String result = "";
                if (status == 0) {
                    // On success, including that missing-status case, gateway.alias must be
                    // present; otherwise this line throws and no message is sent.
                    result = jsonObject.getJSONObject("gateway").getString("alias");

                }
                Message message = new Message();
                message.what = 2;
                message.obj = result;
                message.arg1 = status;
                if(BaseActivity.mCurrentActivity instanceof AboutActivity){
                    ((AboutActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
