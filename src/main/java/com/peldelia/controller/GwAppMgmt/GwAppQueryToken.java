/*
 * Parses the reply to a token-based gateway query into GatewayInfo entries and sends them, as what
 * 1, to whichever of the gateway or gateway-management screens is current. It reads the same four
 * fields per gateway as GwAppQuery. Here, however, gateway_list sits at the top level of the reply
 * and no token is returned.
 */
package com.peldelia.controller.GwAppMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.inter.gwappmgmt.IGwAppQueryToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对登录的token查询是否绑定
 */

public class GwAppQueryToken implements IGwAppQueryToken {

    /**
     * This list is replaced on every call, and the handler receives that call's own instance.
     */
    private List<GatewayInfo>list = new ArrayList<GatewayInfo>();

    @Override
    public void parserGwQueryToken(JSONObject data) {
        // There is no null check and only JSONException is caught, so data must not be null.
        list = new ArrayList<GatewayInfo>();
        try{
            int status = data.getInt("status");
            // Any nonzero status still sends a message, with an empty list.
            if(status == 0){
                JSONArray jsonArray = data.getJSONArray("gateway_list");
                for(int i=0; i<jsonArray.length(); i++){
                    // A malformed entry throws, which ends the method before any message is sent.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GatewayInfo gatewayInfo = new GatewayInfo();
                    String sn = jsonObject.getString("sn");
                    String alias = jsonObject.getString("alias");
                    int privilege = jsonObject.getInt("privilege");
                    int online = jsonObject.getInt("online");
                    gatewayInfo.setOnline(online);
                    gatewayInfo.setSn(sn);
                    gatewayInfo.setAlias(alias);
                    gatewayInfo.setPrivilege(privilege);
                    list.add(gatewayInfo);
                }
            }
            Message message = new Message();
            message.obj = list;
            // What 1 lets the shared handlers tell this reply apart from GwAppQuery's what 0.
            message.what = 1;
            if(BaseActivity.mCurrentActivity instanceof GatewayActivity){
                ((GatewayActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
            }else if (BaseActivity.mCurrentActivity instanceof ManageGatewayActivity){
                ((ManageGatewayActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

    }
}
