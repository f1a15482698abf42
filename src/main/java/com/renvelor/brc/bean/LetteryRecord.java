/*
 * Holds one won prize in public fields filled by fastjson, with a getter for each; status is text,
 * so test it against "1" and "0" as strings.
 */
package com.renvelor.brc.bean;

/** A prize the user won in a lottery, parsed with fastjson. status "1" claimed, "0" not yet. */
public class LetteryRecord {
    public String activityName;
    public String awardName;
    public String awardImage;
    public String createTime;
    public String status;

    public String getActivityName() { return activityName; }
    public String getAwardName() { return awardName; }
    public String getAwardImage() { return awardImage; }
    public String getCreateTime() { return createTime; }
    public String getStatus() { return status; }
}
