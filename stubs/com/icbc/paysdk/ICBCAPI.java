// Stand-in for the ICBC pay SDK ICBC app channel (com.icbc.paysdk.ICBCAPI), not served.
// No ICBC app can take the order here, so no payment starts.
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.model.PayReq;

public class ICBCAPI {
    private static final ICBCAPI instance = new ICBCAPI();

    public static ICBCAPI getInstance() {
        return instance;
    }

    public void sendReq(Activity activity, PayReq req) {
    }
}
