/*
 * Maps one handling step of a repair from JSON onto two string fields. parse is the only writer
 * and the getters are the only readers, and a missing "content" or "time" becomes "" rather than
 * null.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** One step of a repair's handling: what was done (content) and when (time). */
public class NewRepairTrackRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    private String time;

    /** Keys equal the field names; missing keys become "". */
    public static NewRepairTrackRecord parse(JSONObject json) {
        NewRepairTrackRecord r = new NewRepairTrackRecord();
        r.content = json.optString("content");
        r.time = json.optString("time");
        return r;
    }

    public String getContent() { return content; }
    public String getTime() { return time; }
}
