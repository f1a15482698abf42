/*
 * Handles a heartbeat reply. When its status is 0, the shared network client's ping count is set
 * back to 0. Any other status leaves the count unchanged.
 */
package com.peldelia.controller.AppAuth;

import com.peldelia.inter.appauth.IAppHeartbeat;
import com.peldelia.network.RemoteNettyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 心跳的处理
 */
public class AppHeartbeat implements IAppHeartbeat {

    @Override
    public void parserAppHeartbeat(JSONObject result) {
        try {
            int status = result.getInt("status");
            if (status == 0) {
                RemoteNettyClient.getInstance().setPingCount(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
