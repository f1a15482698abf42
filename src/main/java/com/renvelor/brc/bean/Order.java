/*
 * Maps one purchase JSON object onto five string fields with getters only; parse writes them once
 * and turns a missing key into "".
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A legacy purchase: goods or group-buying (bizCode "Goods"/"GroupBuying") bought by a resident. */
public class Order implements Serializable {
    private static final long serialVersionUID = 1L;
    private String buyName;
    /**
     * Kept as text; a value other than "Goods" or "GroupBuying" is stored as is, since nothing
     * here checks it.
     */
    private String bizCode;
    private String mobileNo;
    private String time;
    private String url;

    /** Keys equal the field names; missing keys become "". */
    public static Order parse(JSONObject json) {
        Order o = new Order();
        o.buyName = json.optString("buyName");
        o.bizCode = json.optString("bizCode");
        o.mobileNo = json.optString("mobileNo");
        o.time = json.optString("time");
        o.url = json.optString("url");
        return o;
    }

    public String getBuyName() { return buyName; }
    public String getBizCode() { return bizCode; }
    public String getMobileNo() { return mobileNo; }
    public String getTime() { return time; }
    public String getUrl() { return url; }
}
