/*
 * Maps one invoice from JSON onto five string fields with getters only; parse writes them once,
 * with "" for any missing key.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** An issued invoice: amount (fee), payer type (type, "0" a person), seller (xfmc), date and file url. */
public class PropertyHistoryItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The amount stays text as sent; arithmetic needs a numeric parse first.
     */
    private String fee;
    /**
     * Kept as text and not checked, so any value the server sends is stored unchanged.
     */
    private String type;
    private String xfmc;
    private String createTime;
    private String url;

    /** Keys equal the field names; missing keys become "". */
    public static PropertyHistoryItem parse(JSONObject json) {
        PropertyHistoryItem item = new PropertyHistoryItem();
        item.fee = json.optString("fee");
        item.type = json.optString("type");
        item.xfmc = json.optString("xfmc");
        item.createTime = json.optString("createTime");
        item.url = json.optString("url");
        return item;
    }

    public String getFee() { return fee; }
    public String getType() { return type; }
    public String getXfmc() { return xfmc; }
    public String getCreateTime() { return createTime; }
    public String getUrl() { return url; }
}
