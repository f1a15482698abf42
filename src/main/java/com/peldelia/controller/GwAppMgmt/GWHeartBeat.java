/*
 * Handles a heartbeat reply from the gateway. A status of 0 resets the shared GatewayNettyClient's
 * ping count to zero, and any other reply changes nothing.
 */
package com.peldelia.controller.GwAppMgmt;

import com.peldelia.inter.gwappmgmt.IGWHeartBeat;
import com.peldelia.network.GatewayNettyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  接收网关的心跳
 */

public class GWHeartBeat implements IGWHeartBeat {

    @Override
    public void parserGWHeartBeat(JSONObject data) {
        if(data != null){
            try {
                // Starts at -1 so that a reply without a status is not taken as a successful
                // heartbeat.
                int status = -1;
                if(!data.isNull("status")){
                    status =data.getInt("status");
                }
                if(status == 0){
                    GatewayNettyClient.getInstance().setPingCount(0);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
