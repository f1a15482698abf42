/*
 * Sends the status of a bind reply, as what 10, to whichever of the search, gateway or
 * gateway-management screens is current. The checks run in that order, and at most one handler
 * gets the message.
 */
package com.peldelia.controller.GwAppMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.activity.SearchGwActivity;
import com.peldelia.inter.gwappmgmt.IGwAppBind;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定到网关
 */

public class GwAppBind implements IGwAppBind {

    @Override
    public void parserGwBindData(JSONObject data) {
        if(data!=null){
            try{
                // Status is required; a reply without it throws and nothing is sent.
                int status = data.getInt("status");
                Message message = new Message();
                message.what = 10;
                // The status travels boxed as an Integer in obj, not in arg1, so the handler must
                // cast obj to read it.
                message.obj = status;
                if(BaseActivity.mCurrentActivity instanceof SearchGwActivity){
                    ((SearchGwActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
                }else if (BaseActivity.mCurrentActivity instanceof GatewayActivity){
                    ((GatewayActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
                }else if(BaseActivity.mCurrentActivity instanceof ManageGatewayActivity){
                    ((ManageGatewayActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
