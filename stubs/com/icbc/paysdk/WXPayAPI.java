// Stand-in for the ICBC pay SDK WeChat channel (com.icbc.paysdk.WXPayAPI), not served.
// No WeChat client can take the order here, so no payment starts.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;

import com.icbc.paysdk.model.ThirdPayReq;

public class WXPayAPI {
    private static final WXPayAPI instance = new WXPayAPI();

    public static void init(Context context, String appId) {
    }

    public static WXPayAPI getInstance() {
        return instance;
    }

    public void doWXPay(Activity activity, ThirdPayReq req) {
    }
}
