// Stand-in for the ICBC pay SDK third-party channel request (com.icbc.paysdk.model.ThirdPayReq), not served.
package com.icbc.paysdk.model;

public class ThirdPayReq extends PayReq {
    private String clientType;

    /** "23" for WeChat, "24" for Alipay. */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
