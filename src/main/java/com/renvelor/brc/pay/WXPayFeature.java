/*
 * Reads the order fields with optString, so a missing key becomes an empty string rather than an
 * error, and sends one PayReq through an IWXAPI created for the order's appid. Nothing is sent,
 * and a toast is shown instead, when the order is null or WeChat is not installed.
 */
package com.renvelor.brc.pay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Hands a server-made WeChat app-pay order (appid, partnerid, prepayid, noncestr, timestamp, package,
 * sign) to WeChat. The outcome arrives in wxapi.WXPayEntryActivity, which reads the return URL from
 * extData.
 */
public class WXPayFeature {
    private final Activity activity;

    public WXPayFeature(Activity activity) {
        this.activity = activity;
    }

    public void pay(JSONObject order) {
        // Without a return URL, extData carries the fixed text app data.
        pay(order, "app data");
    }

    public void pay(JSONObject order, String returnUrl) {
        if (order == null) {
            // The toast says the payment failed.
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String appId = order.optString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        // The toast says WeChat is not installed; the app is registered with the appid only after
        // this check passes.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.packageValue = order.optString("package");
        req.sign = order.optString("sign");
        // Whatever string is put here is handed back with the payment outcome, so the result
        // screen can tell where to return.
        req.extData = returnUrl;
        api.sendReq(req);
    }
}
