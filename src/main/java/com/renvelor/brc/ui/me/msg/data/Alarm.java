/*
 * Serializable value holder for one alarm message: the image, time, person, device, status,
 * account, record and project ids, a description and a btype. Each field has a plain getter and
 * setter that stores or returns the value as given, with no checks or conversion.
 */
package com.renvelor.brc.ui.me.msg.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class Alarm implements Serializable {

    /**
     * Static, so Java serialization leaves it out; only the instance fields below make up the
     * serialized form.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String imageUrl;
    /**
     * Stays 0 until setMsgTime is called; the class does not fix a unit for this value.
     */
    private long msgTime;
    private String personName;
    private String deviceName;
    /**
     * An int, so it reads as 0 until a status is set, and 0 cannot be told apart from an unset
     * status.
     */
    private int messageStatus;
    private String account;
    private String recordId;
    private String projectId;
    private String description;
    private String btype;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public String getBtype() {
        return btype;
    }

}
