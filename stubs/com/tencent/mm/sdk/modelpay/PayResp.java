// Stand-in for the old WeChat SDK pay response (com.tencent.mm.sdk.modelpay.PayResp), not served.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String extData;
}
