/*
 * Copies four string keys of a feedback JSON object into an object with getters only. parse is the
 * one place the fields are written, and an absent key yields "".
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A feedback the user sent: when, what, about which project, and its handling status. */
public class Feedback implements Serializable {
    private static final long serialVersionUID = 1L;
    private String time;
    private String content;
    private String project;
    /**
     * Kept as the server's text, not a number, so comparisons must use string equality.
     */
    private String status;

    /** Keys equal the field names; missing keys become "". */
    public static Feedback parse(JSONObject json) {
        Feedback feedback = new Feedback();
        feedback.time = json.optString("time");
        feedback.content = json.optString("content");
        feedback.project = json.optString("project");
        feedback.status = json.optString("status");
        return feedback;
    }

    public String getTime() { return time; }
    public String getContent() { return content; }
    public String getProject() { return project; }
    public String getStatus() { return status; }
}
