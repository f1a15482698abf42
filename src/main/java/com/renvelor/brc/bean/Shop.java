/*
 * Maps one merchant JSON object onto an int id and string fields; parse is the only writer and the
 * getters are the only readers.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A merchant of the legacy neighbourhood shop guide. */
public class Shop implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Read with optInt, so a missing or non-numeric id becomes 0 and cannot be told apart from a
     * real id of 0.
     */
    private int id;
    private String name;
    private String logourl;
    private String address;
    /**
     * Text as sent; nothing here computes or checks it.
     */
    private String distance;
    private String des;
    private String mobile;
    private String url;
    /**
     * The JSON key and the field both keep the underscore, which gives the getter the name
     * getAlbum_url.
     */
    private String album_url;

    /** Keys equal the field names; missing keys become "". */
    public static Shop parse(JSONObject json) {
        Shop o = new Shop();
        o.id = json.optInt("id");
        o.name = json.optString("name");
        o.logourl = json.optString("logourl");
        o.address = json.optString("address");
        o.distance = json.optString("distance");
        o.des = json.optString("des");
        o.mobile = json.optString("mobile");
        o.url = json.optString("url");
        o.album_url = json.optString("album_url");
        return o;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getLogourl() { return logourl; }
    public String getAddress() { return address; }
    public String getDistance() { return distance; }
    public String getDes() { return des; }
    public String getMobile() { return mobile; }
    public String getUrl() { return url; }
    public String getAlbum_url() { return album_url; }
}
