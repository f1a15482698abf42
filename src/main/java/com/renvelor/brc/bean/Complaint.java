/*
 * Maps one complaint JSON object onto read-only fields: parse copies seven string keys and the
 * getters expose them. There are no setters, so a Complaint never changes after parsing, and
 * status stays text that must be compared with "1", "2" or "3" as strings.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A complaint the resident filed. status: "1" pending, "2" being handled, "3" closed. */
public class Complaint implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String type;
    private String project;
    private String content;
    private String time;
    private String status;
    private String replyContent;

    /** Keys equal the field names; missing keys become "". */
    public static Complaint parse(JSONObject json) {
        // Each call makes a fresh object, and a missing key gives "" rather than null, so callers
        // can call string methods on any getter.
        Complaint c = new Complaint();
        c.id = json.optString("id");
        c.type = json.optString("type");
        c.project = json.optString("project");
        c.content = json.optString("content");
        c.time = json.optString("time");
        c.status = json.optString("status");
        c.replyContent = json.optString("replyContent");
        return c;
    }

    public String getId() { return id; }
    public String getType() { return type; }
    public String getProject() { return project; }
    public String getContent() { return content; }
    public String getTime() { return time; }
    public String getStatus() { return status; }
    public String getReplyContent() { return replyContent; }
}
