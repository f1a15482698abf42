// Stand-in for the Alipay client SDK pay task (com.alipay.sdk.app.PayTask), not served.
// No Alipay client or service can be reached here, so every payment ends unpaid with Alipay's
// "cancelled" status (6001). Only a test may hand it another answer, through setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    private static String resultForTest;

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result format: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        // Returns at once. Alipay's pay blocks until the payment ends and must run off the main
        // thread.
        return resultForTest != null ? resultForTest : CANCELLED;
    }

    /** For tests only: the result string that pay returns from now on (null: cancelled again). */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }
}
