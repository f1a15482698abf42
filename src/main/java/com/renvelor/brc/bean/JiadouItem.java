/*
 * Holds one wallet journal line in public fields that fastjson fills by name; the getters mirror
 * the fields.
 */
package com.renvelor.brc.bean;

/**
 * A Jiadou wallet journal entry, parsed with fastjson. status: 1 pending, 2 paid, 3 refunded,
 * 4/5 received, 6 given away, 7 got as a gift; sign "+" or "-" for changeBalance.
 */
public class JiadouItem {
    public int status;
    public String statusText;
    /**
     * A text amount whose direction is kept apart in sign: with sign "-" and changeBalance "5",
     * the balance went down by 5.
     */
    public String changeBalance;
    public String sign;
    public String remarks;
    public String createTime;
    public String timeOfFailure;

    public int getStatus() { return status; }
    public String getStatusText() { return statusText; }
    public String getChangeBalance() { return changeBalance; }
    public String getSign() { return sign; }
    public String getRemarks() { return remarks; }
    public String getCreateTime() { return createTime; }
    public String getTimeOfFailure() { return timeOfFailure; }
}
