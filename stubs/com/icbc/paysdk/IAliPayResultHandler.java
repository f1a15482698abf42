// Stand-in for the ICBC pay SDK Alipay result callback (com.icbc.paysdk.IAliPayResultHandler), not served.
package com.icbc.paysdk;

public interface IAliPayResultHandler {
    /** result is Alipay's status code, e.g. "9000" paid, "6001" cancelled. */
    void onResp(String result);
}
