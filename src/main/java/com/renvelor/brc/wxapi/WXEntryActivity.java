/*
 * Receives WeChat SDK callbacks for login, sharing and mini-program launches, turns them into
 * EventBus events, and then finishes at once. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. A successful login response carries a code
 * that processInfoByCode exchanges over HTTP for openid and access token, and it posts an
 * Auth3rdResult either way. A mini-program response's extMsg is mapped to a PayResult by
 * notifyWechatAppletPay.
 */
package com.renvelor.brc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvelor.brc.AppManager;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.bean.EventBus.PayResult;
import com.renvelor.brc.constant.OrderStatus;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI mIWXApi;

    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

    private static final String ACCESS_USR_INFO_URL = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mIWXApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the callback being handled when this activity
        // instance is reused.
        setIntent(intent);
        mIWXApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        baseReq.getType();

        // Incoming requests are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // The error code picks the branch, and the response class then decides which kind of call
        // finished; share responses post nothing whatever the code.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                if (baseResp instanceof SendAuth.Resp) {
                    // 这是登录回包
                    String code = ((SendAuth.Resp) baseResp).code;
                    processInfoByCode(code);
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    // 分享回包
                } else if (baseResp instanceof WXLaunchMiniProgram.Resp) {
                    // 小程序回包
                    String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                    notifyWechatAppletPay(extMsg);
                }

                break;

            // Cancel and denial post identical Auth3rdResult arguments, so listeners cannot tell
            // them apart, while a failed token exchange posts a different second argument.
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                if (baseResp instanceof SendAuth.Resp) {
                    // 这是登录回包
                    EventBus.getDefault()
                            .post(new Auth3rdResult(2, 1001));
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    // 分享回包
                }

                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:

                if (baseResp instanceof SendAuth.Resp) {
                    // 这是登录回包
                    EventBus.getDefault()
                            .post(new Auth3rdResult(2, 1001));
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    // 分享回包
                }

                break;

            // Other error codes, and a cancelled or denied mini-program launch, post nothing; the
            // activity still finishes below.
            default:
                break;
        }

        // Finishing does not wait for the token request, whose callback posts its event after the
        // activity has closed; the request is tagged with the application context, not this
        // activity.
        finish();
    }

    private void processInfoByCode(String code) {
        // get token
        String mWeChatTokenUrl = "https://m.vendor.example/ucenter/sign/mobile/api/v2/third/unchecked/access_token?code="
                + code + "&appId=YOUR_WECHAT_APP_ID";
        OkHttpUtils.get(mWeChatTokenUrl)
                .tag(getApplicationContext())
                .execute(new OkHttpJsonCallback() {

                    @Override
                    public void onJsonResponse(boolean b, JSONObject jsonObject,
                                               Request request, Response response) {
                        // the response carries the access token, so only the state code is logged
                        BrcLog.d(jsonObject.optString("stateCode"));

                        String openId = "";
                        String accessToken = "";
                        String unionId = "";
                        // Fields are read only when stateCode matches the success value; any other
                        // state leaves openId and accessToken empty, which leads to the failure
                        // event.
                        if (jsonObject.optString("stateCode").equals("jb_000000")) {
                            //请求成功
                            try {
                                accessToken = jsonObject.getJSONObject("data").optString("access_token");
                                openId = jsonObject.getJSONObject("data").optString("openid");
                                unionId = jsonObject.getJSONObject("data").optString("unionid");
                            } catch (JSONException e) {
                                // A missing or non-object data field throws before the strings are
                                // set, which also ends in the failure event.
                                e.printStackTrace();
                            }
                        }

                        // unionId is not required and may be empty in a success event.
                        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                            EventBus.getDefault()
                                    .post(new Auth3rdResult(2, 1000, openId, accessToken, unionId));
                        } else {//获取token失败
                            EventBus.getDefault()
                                    .post(new Auth3rdResult(2, 1002));
                        }

                    }

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                        // Transport or parse errors post the same failure result as an
                        // unsuccessful stateCode.
                        super.onJsonError(isFromCache, call, response, error);

                        EventBus.getDefault()
                                .post(new Auth3rdResult(2, 1002));
                    }

                });

    }

    private void notifyWechatAppletPay(String extraData) {
        // When AppManager counts no activities, the main tab screen is started and no PayResult is
        // posted.
        if (AppManager.getAppManager().getActivityNumber() == 0) {
            startActivity(new Intent(this, MainTabActivity.class));
        } else if (TextUtils.isEmpty(extraData)) {
            EventBus.getDefault().post(
                    new PayResult(OrderStatus.PAY_FAILED));
        } else {
            // Only exact matches count: "0" gives PAY_SUBMITTED and "2" gives PAY_SUCCEED, while
            // "-1", empty or any other text such as "1" gives PAY_FAILED.
            if (extraData.equals("0")) {
                EventBus.getDefault().post(
                        new PayResult(OrderStatus.PAY_SUBMITTED));
            } else if (extraData.equals("-1")) {
                EventBus.getDefault().post(
                        new PayResult(OrderStatus.PAY_FAILED));
            } else if (extraData.equals("2")) {
                EventBus.getDefault().post(
                        new PayResult(OrderStatus.PAY_SUCCEED));
            } else {
                EventBus.getDefault().post(
                        new PayResult(OrderStatus.PAY_FAILED));
            }
        }

    }

}
