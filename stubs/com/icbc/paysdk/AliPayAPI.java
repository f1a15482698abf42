// Stand-in for the ICBC pay SDK Alipay channel (com.icbc.paysdk.AliPayAPI), not served.
// No Alipay client can take the order here, so no payment starts, and a result asked for says
// "6001" (cancelled, unpaid). Only a test may hand it another answer, through setResultForTest.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Intent;

import com.icbc.paysdk.model.ThirdPayReq;

public class AliPayAPI {
    private static final AliPayAPI instance = new AliPayAPI();
    private static String resultForTest;

    public static AliPayAPI getInstance() {
        return instance;
    }

    public void doAliPay(Activity activity, ThirdPayReq req) {
    }

    public void handleIntent(Intent intent, IAliPayResultHandler handler) {
        handler.onResp(resultForTest != null ? resultForTest : "6001");
    }

    /** For tests only: the result that handleIntent reports from now on (null: cancelled again). */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }
}
