/*
 * An ad record built from JSON by parse and written with Java serialisation, so it can be stored
 * as a file through AppContext.saveObject.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A banner or entry ad: picture (imgUrl), title, link (url) and how to open it (urlType). */
public class Ads implements Serializable {
    /**
     * A fixed UID, so stored copies still deserialise after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String mainTitle;
    private String imgUrl;
    private String url;
    private String urlType;

    /** Keys equal the field names; missing keys become "". */
    public static Ads parse(JSONObject json) {
        Ads ad = new Ads();
        // optString also turns a non-string value into text, so a numeric id of 7 becomes "7".
        ad.id = json.optString("id");
        ad.mainTitle = json.optString("mainTitle");
        ad.imgUrl = json.optString("imgUrl");
        ad.url = json.optString("url");
        ad.urlType = json.optString("urlType");
        return ad;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMainTitle() { return mainTitle; }
    public void setMainTitle(String mainTitle) { this.mainTitle = mainTitle; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    /**
     * url and urlType have no setters, so they are set only by parse or by deserialisation.
     */
    public String getUrl() { return url; }
    public String getUrlType() { return urlType; }
}
