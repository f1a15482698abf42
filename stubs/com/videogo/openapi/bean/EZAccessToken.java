// Stand-in for com.videogo.openapi.bean.EZAccessToken of the EZVIZ open SDK (not served here).
package com.videogo.openapi.bean;

public class EZAccessToken {

    private final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
