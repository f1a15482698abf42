/*
 * Generic envelope of the backend's replies, holding a status, a message and a typed payload
 * behind plain getters and setters.
 */
package com.belsalin.iot.net;

/**
 * The BRC backend's reply: {"status": 200, "message": "...", "data": ...}.
 */
public class BrcResponse<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
