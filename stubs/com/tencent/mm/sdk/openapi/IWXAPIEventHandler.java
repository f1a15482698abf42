// Stand-in for the old WeChat SDK event handler (com.tencent.mm.sdk.openapi.IWXAPIEventHandler), not served.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
