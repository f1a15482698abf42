/*
 * Posts the status of a make-admin reply on the default EventBus while TransferAuthorityActivity
 * is current, using -1 when the reply has no status.
 */
package com.peldelia.controller.GwUserMgmt;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.TransferAuthorityActivity;
import com.peldelia.inter.gwusermgmt.IGwUser2Admin;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将普通用户设置为管理员
 */

public class GwUser2Admin implements IGwUser2Admin {

    @Override
    public void parserGwUser2AdminData(JSONObject data) {
        if(data!=null){
            try{
                int status = -1;
                if(!data.isNull("status")){
                    status = data.getInt("status");
                }
                if(BaseActivity.mCurrentActivity instanceof TransferAuthorityActivity){
                     // The event is a boxed Integer, so any subscriber to Integer events receives
                     // it, not only the transfer screen.
                     EventBus.getDefault().post(status);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
