/*
 * Handles the gateway login reply. On status 0 it marks the gateway as logged in, stores the token
 * in the userInfo preferences, and packs the token, need_sync_time and type into a Bundle. The
 * status is added for any value, and the Bundle goes out as a what=3 message. Only a current
 * GatewayActivity or ManageGatewayActivity receives it; on other screens the reply is dropped.
 */
package com.peldelia.controller.UserMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.bean.Config;
import com.peldelia.inter.usermgmt.IUserLogin;
import com.peldelia.utils.SharedPreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关登陆获取token，登陆成功后返回用户信息
 */
public class GwUserLogin implements IUserLogin {


    @Override
    public void parserUserLoginData(JSONObject data) {
        if(data != null) {
            Bundle bundle = new Bundle();
            try {
                int status = data.getInt("status");
                if(status == 0){
                    // The logged-in flag is set before the user fields are read, so a reply
                    // missing need_sync_time or type leaves the flag true even though no message
                    // is sent.
                    Config.getInstance().setGwLogined(true);
                    JSONObject userJson = data.getJSONObject("user");
                    int needSyncTime = userJson.getInt("need_sync_time");
                    int type = userJson.getInt("type");
                    // The token is optional. When it is absent or null, neither the Bundle nor the
                    // stored gateway_token changes, so any earlier saved token stays in place.
                    if(!userJson.isNull("token")) {
                        String token = userJson.getString("token");
                        bundle.putString("gwToken",token);
                        SharedPreferenceHelper.getInstance(BaseActivity.mCurrentActivity,"userInfo").putString("gateway_token",token);
                    }
                    bundle.putInt("need_sync_time",needSyncTime);
                    bundle.putInt("type",type);
                }
                // On a nonzero status the Bundle holds only status, so receivers must check it
                // before reading the other keys.
                bundle.putInt("status",status);

                Message m = new Message();
                m.setData(bundle);
                m.what = 3;
                if(BaseActivity.mCurrentActivity instanceof GatewayActivity){
                    ((GatewayActivity) BaseActivity.mCurrentActivity).handler.sendMessage(m);
                }else if(BaseActivity.mCurrentActivity instanceof ManageGatewayActivity){
                    ((ManageGatewayActivity) BaseActivity.mCurrentActivity).handler.sendMessage(m);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
