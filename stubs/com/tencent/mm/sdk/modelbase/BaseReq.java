// Stand-in for the old WeChat SDK request base (com.tencent.mm.sdk.modelbase.BaseReq), not served;
// the served WeChat OpenSDK (com.tencent.mm.opensdk) does the work, see openapi.WXAPIFactory.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
