/*
 * Receives the Tencent QQ login outcome and republishes it on the default EventBus as an
 * Auth3rdResult with type 1. On completion, the token, expiry and openid are required. When all
 * three are present they are set on the Tencent instance and posted with code 1000; otherwise code
 * 1004 is posted. Cancel posts 1001 and error posts 1002, without token data.
 */
package com.renvelor.brc.module.third.qq;

import android.content.Context;
import android.text.TextUtils;

import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.util.BrcLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QQUIListener implements IUiListener {

    private Context mContext;
    private Tencent mTencent;

    public QQUIListener(Context context, Tencent tencent) {
        this.mContext = context;
        this.mTencent = tencent;
    }

    @Override
    public synchronized void onComplete(Object response) {
        // The cast assumes the SDK passes a JSONObject; optString returns "" for missing keys,
        // which the emptiness check below catches.
        JSONObject data = (JSONObject) response;
        String token = data.optString("access_token");
        String expires = data.optString("expires_in");
        String openID = data.optString("openid");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openID)) {
            EventBus.getDefault().post(new Auth3rdResult(1, 1004));
        } else {
            // Setting the token and openid before posting means subscribers see an
            // already-configured Tencent instance.
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openID);
            EventBus.getDefault().post(new Auth3rdResult(1, 1000, openID, token, ""));
        }
        // the access token is masked before logging
        BrcLog.d(TextUtils.isEmpty(token) ? data.toString() : data.toString().replace(token, "***"));
    }

    @Override
    public void onCancel() {
        EventBus.getDefault().post(new Auth3rdResult(1, 1001));
    }

    @Override
    public void onError(UiError uiError) {
        EventBus.getDefault().post(new Auth3rdResult(1, 1002));
    }
}
