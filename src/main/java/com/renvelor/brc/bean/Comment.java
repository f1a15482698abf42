/*
 * Builds a tree of comments from the server's JSON: parse reads one object into a Comment and
 * calls itself for each entry of its "childList" array, so a reply to a reply lands two levels
 * down. String fields come back as "" when their key is missing, star comes back as "0", and the
 * numeric ids come back as 0. The setters let a screen change a comment in place after parsing.
 */
package com.renvelor.brc.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment on a news item, repair or complaint; replies are loaded into childList. hasChildren is
 * the reply count, isJudgement "1" when the comment carries a star rating.
 */
public class Comment implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int parentId;
    private String contactId;
    private String user;
    private String replyUser;
    private String time;
    private String comment;
    private String star;
    private String isJudgement;
    private String hasChildren;
    /**
     * Starts empty and is never null, so callers can iterate replies without a check; parse only
     * appends to it.
     */
    private ArrayList<Comment> childList = new ArrayList<Comment>();

    /** Keys equal the field names; "childList", when present, holds replies in the same form. */
    public static Comment parse(JSONObject json) {
        Comment c = new Comment();
        c.id = json.optInt("id");
        c.parentId = json.optInt("parentId");
        c.contactId = json.optString("contactId");
        c.user = json.optString("user");
        c.replyUser = json.optString("replyUser");
        c.time = json.optString("time");
        c.comment = json.optString("comment");
        // A missing "star" reads as "0" rather than "", so a numeric parse of it never meets an
        // empty string.
        c.star = json.optString("star", "0");
        c.isJudgement = json.optString("isJudgement");
        c.hasChildren = json.optString("hasChildren");
        JSONArray children = json.optJSONArray("childList");
        // The null test sits in the loop condition, so a missing or non-array "childList" ends the
        // loop at once with no replies. Recursion goes one level per nesting: a comment with two
        // replies, one of which has its own reply, makes three extra parse calls.
        for (int i = 0; children != null && i < children.length(); i++) {
            c.childList.add(parse(children.optJSONObject(i)));
        }
        return c;
    }

    public int getId() { return id; }
    public int getParentId() { return parentId; }
    public String getContactId() { return contactId; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getReplyUser() { return replyUser; }
    public void setReplyUser(String replyUser) { this.replyUser = replyUser; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getStar() { return star; }
    public void setStar(String star) { this.star = star; }
    public String getIsJudgement() { return isJudgement; }
    public void setIsJudgement(String isJudgement) { this.isJudgement = isJudgement; }
    public String getHasChildren() { return hasChildren; }
    public void setHasChildren(String hasChildren) { this.hasChildren = hasChildren; }
    public ArrayList<Comment> getChildList() { return childList; }
}
