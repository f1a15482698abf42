/*
 * Delivers the result of a sztoken login to the gateway screens, with the status in arg1 and a
 * bundle holding responseText and token on a message with what 22. Only GatewayActivity or
 * ManageGatewayActivity receives it. With any other current activity, or a null reply, nothing is
 * sent.
 */
package com.peldelia.controller.AppAuth;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.inter.appauth.ISzTokenLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: sztoken 登录结果的处理
 */
public class SzTokenLogin implements ISzTokenLogin {

    @Override
    public void parserSzTokenLogin(JSONObject szTokenLogin) {
        if (null != szTokenLogin) {
            try {
                int status = szTokenLogin.getInt("status");
                // Default result holding an empty responseText, so a reply whose result is absent
                // or JSON null still yields responseText "" instead of throwing.
                JSONObject result = new JSONObject();
                result.put("responseText", "");
                if (!szTokenLogin.isNull("result")) {
                    result = szTokenLogin.getJSONObject("result");
                }
                // A result object that is present but lacks responseText throws here, and the
                // message is skipped.
                String responseText = result.getString("responseText");
                String token = "";
                // token is optional; when absent or JSON null it stays the empty string.
                if (!result.isNull("token")) {
                    token = result.getString("token");
                }
                Bundle bundle = new Bundle();
                bundle.putString("responseText", responseText);
                bundle.putString("token", token);
                Message msg = new Message();
                msg.what = 22;
                msg.arg1 = status;
                msg.setData(bundle);
                if (BaseActivity.mCurrentActivity instanceof GatewayActivity) {
                    GatewayActivity gatewayActivity = (GatewayActivity) BaseActivity.mCurrentActivity;
                    gatewayActivity.handler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof ManageGatewayActivity) {
                    ManageGatewayActivity gatewayActivity = (ManageGatewayActivity) BaseActivity.mCurrentActivity;
                    gatewayActivity.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
