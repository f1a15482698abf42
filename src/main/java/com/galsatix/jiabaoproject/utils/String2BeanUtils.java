/*
 * Turns JSON response strings into guest beans. Both public methods read a top-level "dataItems"
 * array. Each element of that array has an "attributes" field holding a further JSON string, which
 * is parsed a second time before its fields are copied. Json2StartGuestInviteInfo yields one
 * GuestInfo per item. Json2HistoryGuestInviteInfo yields one GuestInviteInfo per item, decodes its
 * timeDesc JSON into date, time and period fields, and builds a GuestInfo list from each item's
 * "subItems". No state is kept between calls, and parse errors are not caught here.
 */
package com.galsatix.jiabaoproject.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.bean.GuestInviteInfo;

import java.util.ArrayList;
import java.util.Map;

public class String2BeanUtils {
    /**
     * Returns an empty list, never null, when the text has no dataItems array. A bean is added for
     * every array slot, even one whose attributes are absent, so the list size matches the
     * dataItems size and such beans keep their default fields.
     */
    public static ArrayList<GuestInfo> Json2StartGuestInviteInfo(String str) {
        ArrayList<GuestInfo> guestList = new ArrayList<>();
        JSONObject jsonObject = JSONObject.parseObject(str);
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.getJSONArray("dataItems");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); ++i) {
                    GuestInfo guestInfo = new GuestInfo();
                    JSONObject childJsonObj = jsonArray.getJSONObject(i);
                    if (childJsonObj != null) {
                        // attributes is read as a string and parsed again, so it holds
                        // JSON-encoded text rather than a nested object; if that parse gives null,
                        // this guest stays unset.
                        JSONObject attrListObj = JSONObject.parseObject(childJsonObj.getString("attributes"));
                        if (attrListObj != null) {
                            guestInfo.setGuestContent(attrListObj.getString("content"));
                            guestInfo.setGuestName(attrListObj.getString("visitorName"));
                            guestInfo.setGuestPhone(attrListObj.getString("visitorTel"));
                        }
                    }
                    guestList.add(guestInfo);
                }
            }
        }
        return guestList;
    }

    /**
     * Reverses the characters, so "abc" becomes "cba". It throws on null, so the caller passes
     * text that has already gone through nullStrToEmpty.
     */
    private static String reverseString(String after) {
        char s[] = after.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = s.length - 1; i >= 0; i--) {
            sb.append(s[i]);
        }
        return sb.toString();
    }

    /**
     * Unlike Json2StartGuestInviteInfo, this method skips a null dataItems slot instead of adding
     * an empty bean, so the result may be shorter than the array.
     */
    public static ArrayList<GuestInviteInfo> Json2HistoryGuestInviteInfo(String s) {
        ArrayList<GuestInviteInfo> historyGuestInfosList = new ArrayList<>();
        JSONObject jsonObject = JSONObject.parseObject(s);
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.getJSONArray("dataItems");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); ++i) {
                    GuestInviteInfo historyGuestInviteInfo = new GuestInviteInfo();
                    JSONObject childJsonObj = jsonArray.getJSONObject(i);
                    if (childJsonObj != null) {
                        JSONObject attrJsonObj = JSONObject.parseObject(childJsonObj.getString("attributes"));
                        if (attrJsonObj != null) {
                            historyGuestInviteInfo.setEventId(attrJsonObj.getString("visitorId"));
                            historyGuestInviteInfo.setTimeDesc(attrJsonObj.getString("timeDesc"));
                            // timeDesc is stored raw above and is also parsed as its own JSON map.
                            // Its keys sd, ed, st, et and w feed the start date, end date, start
                            // time, end time and period; if the map parses to null, those fields
                            // stay unset.
                            Map map = JSON.parseObject(ObjectUtils.nullStrToEmpty(attrJsonObj.getString("timeDesc")));
                            if (map != null) {
                                historyGuestInviteInfo.setStartDate(ObjectUtils.nullStrToEmpty(map.get("sd")));
                                historyGuestInviteInfo.setEndDate(ObjectUtils.nullStrToEmpty(map.get("ed")));
                                historyGuestInviteInfo.setStartTime(ObjectUtils.nullStrToEmpty(map.get("st")));
                                historyGuestInviteInfo.setEndTime(ObjectUtils.nullStrToEmpty(map.get("et")));
                                // The w value is stored reversed, so "0011" becomes "1100".
                                historyGuestInviteInfo.setPeriod(reverseString(ObjectUtils.nullStrToEmpty(map.get("w"))));
                            }
                            // Status is set only when present, so the bean's own default survives
                            // a missing field.
                            if (attrJsonObj.getString("status") != null) {
                                historyGuestInviteInfo.setStatus(attrJsonObj.getString("status"));
                            }
                            historyGuestInviteInfo.setContent(attrJsonObj.getString("visitorContent"));
                            historyGuestInviteInfo.setCreateTime(attrJsonObj.getString("createTime"));
                            historyGuestInviteInfo.setType(attrJsonObj.getString("visitorType"));
                        }
                        // Guests come from subItems on the item itself, not from attributes, and
                        // they are read even when attributes failed to parse. An empty list is
                        // attached when subItems is absent. As above, each slot yields a GuestInfo
                        // even if its attributes are missing.
                        ArrayList<GuestInfo> guestList = new ArrayList<>();
                        JSONArray subItems = childJsonObj.getJSONArray("subItems");
                        if (subItems != null) {
                            for (int j = 0; j < subItems.size(); ++j) {
                                GuestInfo guestInfo = new GuestInfo();
                                JSONObject subItem = subItems.getJSONObject(j);
                                if (subItem != null) {
                                    JSONObject userJsonObj = JSONObject.parseObject(subItem.getString("attributes"));
                                    if (userJsonObj != null) {
                                        guestInfo.setGuestPhone(userJsonObj.getString("visitorTel"));
                                        guestInfo.setGuestName(userJsonObj.getString("visitorName"));
                                        guestInfo.setGuestCarNo(userJsonObj.getString("carNo"));
                                        guestInfo.setVirtualCardNo(userJsonObj.getString("cardNo"));
                                        guestInfo.setGuestContent(userJsonObj.getString("content"));
                                    }
                                }
                                guestList.add(guestInfo);
                            }
                        }
                        historyGuestInviteInfo.setGuestInfoList(guestList);
                        historyGuestInfosList.add(historyGuestInviteInfo);
                    }
                }
            }
        }
        return historyGuestInfosList;
    }
}
