/*
 * Plain data holder of two strings set through setters; because code is a String, success means
 * the text "200" rather than a number.
 */
package com.belsalin.iot.iot_library.ezviz.bean;

/**
 * The Ezviz open API reply: code "200" on success, msg otherwise.
 */
public class MirrorFlipBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
