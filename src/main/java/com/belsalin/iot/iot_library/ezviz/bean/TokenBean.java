/*
 * Has getters but no setters, so its fields only get values from outside the class; status
 * defaults to 0 and the strings to null.
 */
package com.belsalin.iot.iot_library.ezviz.bean;

/**
 * The BRC reply holding an Ezviz access token: {"status": 200, "message": "...", "data": "<token>"}.
 */
public class TokenBean {
    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
