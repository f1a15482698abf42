// Stand-in for the old WeChat SDK response base (com.tencent.mm.sdk.modelbase.BaseResp), not served;
// its error codes are those of the served WeChat OpenSDK.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode extends com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode {
    }

    public int errCode;
}
