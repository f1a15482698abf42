/*
 * Mutable bean with seven String fields, paired getters and setters, no validation and no
 * defaults, so every field is null until set. It is Serializable but declares no serialVersionUID.
 * The JVM therefore computes one from the class shape, and adding, removing or renaming members
 * changes it, which breaks reading instances serialised earlier.
 */
package com.peldelia.sdk.bean.request;

import java.io.Serializable;

/**
 * Envelope fields every request to the gateway carries; serialised to JSON through the getters.
 */
public class BaseRequest implements Serializable {
    private String api_version;
    private String from;
    private String to;
    private String msg_id;
    private String msg_class;
    private String msg_name;
    private String msg_type;

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_class() {
        return msg_class;
    }

    public void setMsg_class(String msg_class) {
        this.msg_class = msg_class;
    }

    public String getMsg_name() {
        return msg_name;
    }

    public void setMsg_name(String msg_name) {
        this.msg_name = msg_name;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }
}
