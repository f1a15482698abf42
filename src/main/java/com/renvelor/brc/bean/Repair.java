/*
 * Maps one repair report from JSON: parse copies six string keys and reads starNum as an int, and
 * the getters give read-only access.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A repair report. status: "1" being handled, "2" done; isJudged "1" once rated with starNum stars. */
public class Repair implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String project;
    private String content;
    private String time;
    private String status;
    private String isJudged;
    /**
     * optInt turns a missing or non-numeric star count into 0, so test isJudged, not starNum, to
     * learn whether a rating exists.
     */
    private int starNum;

    /** Keys equal the field names; missing keys become "" (starNum 0). */
    public static Repair parse(JSONObject json) {
        Repair r = new Repair();
        r.id = json.optString("id");
        r.project = json.optString("project");
        r.content = json.optString("content");
        r.time = json.optString("time");
        r.status = json.optString("status");
        r.isJudged = json.optString("isJudged");
        r.starNum = json.optInt("starNum");
        return r;
    }

    public String getId() { return id; }
    public String getProject() { return project; }
    public String getContent() { return content; }
    public String getTime() { return time; }
    public String getStatus() { return status; }
    public String getIsJudged() { return isJudged; }
    public int getStarNum() { return starNum; }
}
