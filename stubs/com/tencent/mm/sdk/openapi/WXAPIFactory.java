// Stand-in for the old WeChat SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory), not served.
// Hands on to the served WeChat OpenSDK, which talks to the WeChat client when there is one.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return api.registerApp(id);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only SendMessageToWX.Req can be sent here. Any other request type throws
                // ClassCastException, where the SDK's sendReq accepts every BaseReq.
                return api.sendReq(((SendMessageToWX.Req) req).toOpenSdk());
            }

            @Override
            public boolean handleIntent(Intent intent, final IWXAPIEventHandler handler) {
                return api.handleIntent(intent, new com.tencent.mm.opensdk.openapi.IWXAPIEventHandler() {
                    @Override
                    public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
                        // Requests from WeChat have no old-SDK form the callers read; they are dropped.
                    }

                    @Override
                    public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
                        // Only errCode, and extData for a pay response, reach the handler. The
                        // response's other fields are not carried over, unlike the SDK.
                        BaseResp old = new BaseResp() {
                        };
                        if (resp instanceof com.tencent.mm.opensdk.modelpay.PayResp) {
                            PayResp pay = new PayResp();
                            pay.extData = ((com.tencent.mm.opensdk.modelpay.PayResp) resp).extData;
                            old = pay;
                        }
                        old.errCode = resp.errCode;
                        handler.onResp(old);
                    }
                });
            }
        };
    }
}
