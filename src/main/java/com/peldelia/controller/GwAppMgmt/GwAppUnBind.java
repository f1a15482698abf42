/*
 * Wraps the status of an unbind reply in an UnBindGw event and posts it on the default EventBus,
 * but only while the gateway or gateway-management screen is current. A null reply, or any other
 * screen, posts nothing.
 */
package com.peldelia.controller.GwAppMgmt;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.bean.EventBusModel.UnBindGw;
import com.peldelia.inter.gwappmgmt.IGwAppUnBind;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移除网关
 */

public class GwAppUnBind implements IGwAppUnBind {

    @Override
    public void parserGwUnBindData(JSONObject data) {
        if(data!=null){
            try{
                // A missing or null status stays -1, so the event then carries -1 rather than 0.
                int status = -1;
                if(!data.isNull("status")){
                    status = data.getInt("status");
                }
                UnBindGw unBindGw = new UnBindGw();
                unBindGw.setStatus(status);
                // Both branches post the same event; the checks only limit when it is posted.
                if(BaseActivity.mCurrentActivity instanceof  GatewayActivity){
                    EventBus.getDefault().post(unBindGw);
                }else if(BaseActivity.mCurrentActivity instanceof  ManageGatewayActivity){
                    EventBus.getDefault().post(unBindGw);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
