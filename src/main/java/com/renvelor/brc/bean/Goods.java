/*
 * Maps a merchant's goods JSON object onto six string fields read through getters. parse is the
 * only writer and gives "" for any missing key.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A goods item a merchant sells (price now, oprice before). */
public class Goods implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String logourl;
    /**
     * Prices stay strings exactly as sent, for example "12.50"; arithmetic or comparison needs a
     * numeric parse first, which fails on the "" from a missing key.
     */
    private String price;
    private String oprice;
    private String url;

    /** Keys equal the field names; missing keys become "". */
    public static Goods parse(JSONObject json) {
        Goods o = new Goods();
        o.id = json.optString("id");
        o.name = json.optString("name");
        o.logourl = json.optString("logourl");
        o.price = json.optString("price");
        o.oprice = json.optString("oprice");
        o.url = json.optString("url");
        return o;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getLogourl() { return logourl; }
    public String getPrice() { return price; }
    public String getOprice() { return oprice; }
    public String getUrl() { return url; }
}
