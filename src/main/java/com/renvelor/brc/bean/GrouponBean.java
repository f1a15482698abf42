/*
 * Maps a group-buying JSON object onto eight string fields with getters only. parse writes each
 * field once, so a GrouponBean is fixed after parsing, and a missing key reads as "".
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A group-buying offer (price now, oprice before, time it ends). */
public class GrouponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String logourl;
    /**
     * A text price, like oprice; convert it before comparing, since "9.9" sorts after "10" as a
     * string.
     */
    private String price;
    private String oprice;
    /**
     * Kept as sent; nothing here parses or checks it, so an end time in any format passes through
     * unchanged.
     */
    private String time;
    private String mobile;
    private String url;

    /** Keys equal the field names; missing keys become "". */
    public static GrouponBean parse(JSONObject json) {
        GrouponBean o = new GrouponBean();
        o.id = json.optString("id");
        o.name = json.optString("name");
        o.logourl = json.optString("logourl");
        o.price = json.optString("price");
        o.oprice = json.optString("oprice");
        o.time = json.optString("time");
        o.mobile = json.optString("mobile");
        o.url = json.optString("url");
        return o;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getLogourl() { return logourl; }
    public String getPrice() { return price; }
    public String getOprice() { return oprice; }
    public String getTime() { return time; }
    public String getMobile() { return mobile; }
    public String getUrl() { return url; }
}
