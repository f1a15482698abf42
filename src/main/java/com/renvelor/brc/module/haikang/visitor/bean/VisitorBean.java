/*
 * A read-only record of one invitation as listed: visitor, phone, sex, validity window, invite
 * code, status fields, photo and invite type. HKAddVisitorActivity treats invite type "1" as a
 * face invite. No method sets the fields.
 */
package com.renvelor.brc.module.haikang.visitor.bean;

/**
 * A visitor invitation record from the invite list; sex 1 is male. overdue is the status text
 * shown in the list, e.g. "生效中".
 */
public class VisitorBean {
    private String id;
    private String invitee;
    private String telephone;
    private int sex;
    /**
     * Start and end times stay as received text and are not parsed here.
     */
    private String startTime;
    private String endTime;
    private String inviteCode;
    private String overdueStatus;
    private String overdue;
    private String imageUrl;
    private String inviteType;

    public String getId() {
        return id;
    }

    public String getInvitee() {
        return invitee;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getSex() {
        return sex;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    public String getOverdue() {
        return overdue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInviteType() {
        return inviteType;
    }
}
