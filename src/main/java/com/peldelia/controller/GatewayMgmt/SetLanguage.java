/*
 * Forwards the status of a set-language reply to AboutActivity's handler in arg1, tagged with
 * AboutActivity.RESPONSE_SET_LANGUAGE. A null reply, or any other current screen, sends nothing.
 */
package com.peldelia.controller.GatewayMgmt;

import android.os.Message;

import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.inter.gatewaymgmt.ISetLanguage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置网关语言
 */

public class SetLanguage implements ISetLanguage {

    @Override
    public void parserSetLanguage(JSONObject data) {
        if(data!=null){
                int status = 0;
             try{
                 // A missing or null status leaves 0, so the screen handles it the same way as a
                 // successful reply.
                 if(!data.isNull("status")){
                     status = data.getInt("status");
                 }
                 Message message = new Message();
                 message.what = AboutActivity.RESPONSE_SET_LANGUAGE;
                 message.arg1 = status;
                 if(BaseActivity.mCurrentActivity instanceof AboutActivity){
                     ((AboutActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                 }
             }catch (JSONException e){
                 e.printStackTrace();
             }
        }
    }
}
