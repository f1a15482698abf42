/*
 * Maps one payment order from JSON onto string fields plus an int status, read through getters.
 * Only seconds and status have setters, so a screen can count down the time left to pay and move
 * the order to another status without parsing again.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A property payment order from the payment records. status: -1 failed, 0 cancelled, 1 awaiting
 * payment (seconds left to pay), 2 paid, 3 awaiting confirmation. gUrl is the invoice page, if any.
 */
public class NotPayItems implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String orderId;
    private String projectId;
    private String projectName;
    private String resourceName;
    private String totalFee;
    private String createTime;
    private String seconds;
    private String gUrl;
    /**
     * Read with optInt, so a missing or non-numeric status becomes 0, which is the cancelled
     * value; an absent key cannot be told apart from a real cancellation.
     */
    private int status;

    /** Keys equal the field names; missing keys become "" (status 0). */
    public static NotPayItems parse(JSONObject json) {
        NotPayItems item = new NotPayItems();
        item.id = json.optString("id");
        item.orderId = json.optString("orderId");
        item.projectId = json.optString("projectId");
        item.projectName = json.optString("projectName");
        item.resourceName = json.optString("resourceName");
        item.totalFee = json.optString("totalFee");
        item.createTime = json.optString("createTime");
        // Kept as text, for example "900"; a countdown has to parse it, and the "" from a missing
        // key will not parse.
        item.seconds = json.optString("seconds");
        // The JSON key is "gUrl" and the getter is getgUrl; a missing key leaves "" here.
        item.gUrl = json.optString("gUrl");
        item.status = json.optInt("status");
        return item;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getgUrl() {
        return gUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
