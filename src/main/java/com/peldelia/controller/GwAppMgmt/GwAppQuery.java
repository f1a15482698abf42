/*
 * Parses a gateway-query reply into a token and a list of GatewayInfo entries, one per gateway,
 * each with its sn, alias, privilege and online flag. The result goes to the gateway or
 * gateway-management screen as what 0, with the list in obj and the token under the bundle key
 * "token". A nonzero status skips the body and sends an empty list with an empty token.
 */
package com.peldelia.controller.GwAppMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.inter.gwappmgmt.IGwAppQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  连接网关查询是否绑定
 */

public class GwAppQuery implements IGwAppQuery {

    /**
     * This list is replaced on every call. Entries added here stay in it until the next call, and
     * the handler gets this same instance.
     */
    private List<GatewayInfo>list = new ArrayList<GatewayInfo>();

    @Override
    public void parserGwQueryData(JSONObject data) {
        // The method has no null check and only catches JSONException, so data must not be null.
        list = new ArrayList<GatewayInfo>();
        try{
            int status = data.getInt("status");
            String token = "";
            if(status == 0) {
                // The token and gateway_list both sit under the result object, not at the top
                // level of the reply.
                JSONObject jsonObject2 = data.getJSONObject("result");
                token = jsonObject2.getString("token");
                JSONArray gateway_List = jsonObject2.getJSONArray("gateway_list");
                // One malformed entry throws and aborts the whole reply, so no message is sent.
                for(int i = 0; i < gateway_List.length(); i++) {
                    // Each entry needs sn, alias, privilege and online, and the last two must be
                    // integers.
                    JSONObject gateway = gateway_List.getJSONObject(i);
                    GatewayInfo gatewayInfo = new GatewayInfo();
                    String sn = gateway.getString("sn");
                    String alias = gateway.getString("alias");
                    int privilege = gateway.getInt("privilege");
                    int online = gateway.getInt("online");
                    gatewayInfo.setOnline(online);
                    gatewayInfo.setSn(sn);
                    gatewayInfo.setAlias(alias);
                    gatewayInfo.setPrivilege(privilege);
                    list.add(gatewayInfo);
                }
            }
            Message message = new Message();
            message.obj = list;
            Bundle bundle = new Bundle();
            // The token is put in the bundle even when it is empty, so the screen always finds the
            // key.
            bundle.putString("token", token);
            message.setData(bundle);
            message.what = 0;
            if(BaseActivity.mCurrentActivity instanceof GatewayActivity){
                ((GatewayActivity) BaseActivity.mCurrentActivity).handler.sendMessage(message);
            }else if(BaseActivity.mCurrentActivity instanceof  ManageGatewayActivity){
                ((ManageGatewayActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

}
