/*
 * Maps one album picture from JSON onto picurl and info. parse is the only writer, and a missing
 * key gives "", so a picture without info has an empty caption.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A picture of an album: its url (picurl) and its caption (info). */
public class Photo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String picurl;
    private String info;

    /** Keys equal the field names; missing keys become "". */
    public static Photo parse(JSONObject json) {
        Photo photo = new Photo();
        photo.picurl = json.optString("picurl");
        photo.info = json.optString("info");
        return photo;
    }

    public String getPicurl() { return picurl; }
    public String getInfo() { return info; }
}
