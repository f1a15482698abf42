/*
 * Flat model of one work-order comment entry: ids, contact names, comment text, time, three star
 * fields, type and title, all kept as strings. parse fills it from a JSONObject whose keys match
 * the field names exactly.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

public class WorkOrderTrackingBean {
    public String userCommentId;
    public String bizId;
    public String contactId;
    public String contactName;
    public String isCustomer;
    public String commentContent;
    public String createTime;
    public String replyContactId;
    public String replyContactName;
    public String star;
    public String star2;
    public String star3;
    public String commentType;
    public String title;

    /**
     * optString never throws and yields an empty string for absent keys, so every field is
     * non-null after parsing. Non-string values such as numbers come back as their string form.
     * Passing a null object throws NullPointerException.
     */
    public static WorkOrderTrackingBean parse(JSONObject object) {
        WorkOrderTrackingBean bean = new WorkOrderTrackingBean();
        bean.userCommentId = object.optString("userCommentId");
        bean.bizId = object.optString("bizId");
        bean.contactId = object.optString("contactId");
        bean.contactName = object.optString("contactName");
        bean.isCustomer = object.optString("isCustomer");
        bean.commentContent = object.optString("commentContent");
        bean.createTime = object.optString("createTime");
        bean.replyContactId = object.optString("replyContactId");
        bean.replyContactName = object.optString("replyContactName");
        bean.star = object.optString("star");
        bean.star2 = object.optString("star2");
        bean.star3 = object.optString("star3");
        bean.commentType = object.optString("commentType");
        bean.title = object.optString("title");
        return bean;
    }

}
