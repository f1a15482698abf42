/*
 * Copies a staff contact record from a JSON object into public string fields in its constructor.
 * optString turns each missing key into an empty string, so every field is non-null after
 * construction.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PhoneInfo implements Serializable {
    private static final long serialVersionUID = 5465454L;


    public String icon;
    public String wherterOpen;
    public String staffId;
    public String nickname;
    public String bad;
    public String projectId;
    public String posType;
    public String pos;
    public String id;
    public String flag;
    public String name;
    public String seq;
    public String ok;
    public String projectName;
    public String telephone;
    public String serviceRating;

    /**
     * A null jsonObject throws NullPointerException at the first read. Fields whose JSON value is
     * a number or a boolean are stored as its text form.
     */
    public PhoneInfo(JSONObject jsonObject) {
        this.icon = jsonObject.optString("icon");
        this.wherterOpen = jsonObject.optString("wherterOpen");
        this.staffId = jsonObject.optString("staffId");
        this.nickname = jsonObject.optString("nickname");
        this.bad = jsonObject.optString("bad");
        this.projectId = jsonObject.optString("projectId");
        this.posType = jsonObject.optString("posType");
        this.pos = jsonObject.optString("pos");
        this.id = jsonObject.optString("id");
        this.flag = jsonObject.optString("flag");
        this.name = jsonObject.optString("name");
        this.seq = jsonObject.optString("seq");
        this.ok = jsonObject.optString("ok");
        this.projectName = jsonObject.optString("projectName");
        this.telephone = jsonObject.optString("telephone");
        this.serviceRating = jsonObject.optString("serviceRating");
    }
}
