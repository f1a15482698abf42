/*
 * Wraps the status of a quit reply in a UserQuit event and posts it on the default EventBus only
 * while the gateway or gateway-management screen is current. A null reply, or any other screen,
 * posts nothing.
 */
package com.peldelia.controller.GwUserMgmt;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.bean.EventBusModel.UserQuit;
import com.peldelia.inter.gwusermgmt.IGwUserQuit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户绑定后退出
 */

public class GwUserQuit implements IGwUserQuit {


    @Override
    public void parserGwUserQuitData(JSONObject data) {
        if(data!=null){
            try{
                // Starts at -1 so that a reply without a status posts -1, never 0.
                int status = -1;
                if(!data.isNull("status")){
                    status = data.getInt("status");
                }

                UserQuit userQuit = new UserQuit();
                userQuit.setStatus(status);
                // Both branches post the same event; the checks only limit when it is posted.
                if(BaseActivity.mCurrentActivity instanceof GatewayActivity){
                    EventBus.getDefault().post(userQuit);
                }else if(BaseActivity.mCurrentActivity instanceof ManageGatewayActivity){
                    EventBus.getDefault().post(userQuit);
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
