/*
 * Builds a tree of city records from JSON. Each object's "id" and "name" fill one node, and its
 * "children" array is parsed recursively into child nodes. parse is the only code shown that fills
 * childrenList; the setters touch only the id and name. Being static, parse passes a null target
 * to PatchProxy.
 */
package com.renvelor.brc.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市
 */
public class CityInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 211455550;
    private ArrayList<CityInfo> childrenList;
    private String cityId;
    private String cityName;
    private String parent;
    private String print;

    /**
     * Returns null for a null input. Missing keys become empty strings through optString, and a
     * missing or empty "children" array leaves an empty, non-null childrenList. For example,
     * {"id":"1","name":"X","children":[{"id":"2","name":"Y"}]} yields node 1 with one child, node
     * 2, whose own list is empty.
     */
    public static CityInfo parse(JSONObject jsonObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObj}, null, changeQuickRedirect, true, 81, new Class[]{JSONObject.class}, CityInfo.class);
        if (proxyResult.isSupported) {
            return (CityInfo) proxyResult.result;
        } else if (jsonObj == null) {
            return null;
        } else {
            CityInfo information = null;
            try {
                information = new CityInfo();
                information.cityId = jsonObj.optString("id");
                information.cityName = jsonObj.optString("name");
                JSONArray arr = jsonObj.optJSONArray("children");
                information.childrenList = new ArrayList<>();
                if (!(arr == null || arr.length() == 0)) {
                    for (int i = 0; i < arr.length(); i++) {
                        // An element that is not a JSON object makes optJSONObject return null, so
                        // parse adds a null child at that index.
                        information.childrenList.add(parse(arr.optJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                // The exception is only printed, and the partly filled node is still returned.
                e.printStackTrace();
            }
            return information;
        }
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public ArrayList<CityInfo> getChildrenList() {
        return this.childrenList;
    }
}
