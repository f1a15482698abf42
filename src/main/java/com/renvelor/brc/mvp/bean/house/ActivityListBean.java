/*
 * Plain data holder for one activity record, with public mutable fields and no behaviour. Start
 * and end times are long values, creation time is a string, and the area appears both as a single
 * id with its name and as an areaIds string.
 */
package com.renvelor.brc.mvp.bean.house;

public class ActivityListBean {
    public String id;
    public int status;
    public String activityTitle;
    public long activityStime;
    public long activityEtime;
    public String areaIds;
    public String areaId;
    public String areaName;
    public int statusName;
    public String creationTime;
    public String creationUser;
    public String content;
    public String mainPictureUrl;
}
