package com.belsalin.iot.iot_library.cat.bean;

/**
 * An Ezviz ("Yingshi") cat-eye: its serial (device id), nickname and verify code, product key and online status (1 online).
 */
public class CateyeBean {
    private String deviceId;
    private String nick;
    private String verifyCode;
    private String productKey;
    private int status;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    public boolean isOnline() {
        return status == 1;
    }
}
