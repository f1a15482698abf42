/*
 * Holds one doorbell call record as stored text and numbers with no conversion, so callTime has to
 * be parsed as a number before it can be formatted as a time.
 */
package com.belsalin.iot.iot_library.cat.bean;

/**
 * One doorbell call: its time (epoch milliseconds as text), snapshot url, crypt "1" when the snapshot is encrypted, status 1 when answered.
 */
public class DoorbellRecord {
    private String callTime;
    private String url;
    /**
     * Kept as a string, so a check for an encrypted snapshot must compare against "1" as text
     * rather than as a number.
     */
    private String crypt;
    private int status;

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCrypt() {
        return crypt;
    }

    public void setCrypt(String crypt) {
        this.crypt = crypt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
