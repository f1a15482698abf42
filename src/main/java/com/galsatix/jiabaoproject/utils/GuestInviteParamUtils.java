/*
 * Builds JSON request bodies for four visitor-invitation calls: create, history query, extend and
 * cancel. Each method puts a serviceId and requestType "DATA" in an outer map. Request fields,
 * including a fixed businesserCode, go in an attributes map. Both are wrapped in org.json
 * JSONObjects and the serialized string is returned. The last three methods read the user's id,
 * area and phone from UsrInfo statics at call time, so those must be filled first; the create call
 * takes them from the GuestInviteInfo instead.
 */
package com.galsatix.jiabaoproject.utils;

import com.alibaba.fastjson.JSON;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.bean.GuestInviteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 访客邀请请求参数工具类
 */

public class GuestInviteParamUtils {
    /**
     * 发起访客邀请
     */
    public static String startGuestInviteParam(GuestInviteInfo info) {
        Map<String, Object> mMap = new HashMap<String, Object>();
        mMap.put("serviceId", "3c.visitor.invite");
        mMap.put("requestType", "DATA");

        String ed = "ed";
        String et = "et";
        String sd = "sd";
        String st = "st";
        String w = "w";
        Map<String, Object> mAttributesMap = new HashMap<String, Object>();
        mAttributesMap.put("telephone", info.getTelephone());
        mAttributesMap.put("personCode", info.getUserId());
        mAttributesMap.put("areaCode", info.getAreaId());
        // visitorType is left out when the type is empty, and a non-numeric type throws
        // NumberFormatException.
        if (!StringUtils.isEmpty(info.getType())) {
            mAttributesMap.put("visitorType", Integer.parseInt(info.getType()));
        }
        mAttributesMap.put("businesserCode", "880002801005378");
        mAttributesMap.put("parkCode", info.getParkCode());
        mAttributesMap.put("visitorContent", info.getContent());
        // timeDesc must be JSON text containing ed, et, sd and st. A missing key makes toString
        // throw NullPointerException.
        Map<String, Object> timeDescJson = JSON.parseObject(info.getTimeDesc());
        Map<String, Object> timeDescMap = new HashMap<>();
        timeDescMap.put(ed, timeDescJson.get(ed).toString());
        timeDescMap.put(et, timeDescJson.get(et).toString());
        timeDescMap.put(sd, timeDescJson.get(sd).toString());
        timeDescMap.put(st, timeDescJson.get(st).toString());
        // The w value is reversed character by character, e.g. "1100000" becomes "0000011".
        timeDescMap.put(w, reverseString(ObjectUtils.nullStrToEmpty(timeDescJson.get(w))));
        JSONObject timeDescObJson = new JSONObject(timeDescMap);
        // timeDesc is sent as a JSON string nested inside attributes, not as a nested object.
        mAttributesMap.put("timeDesc", timeDescObJson.toString());

        JSONObject json = new JSONObject(mAttributesMap);
        mMap.put("attributes", json);

        // Only the first guest is sent, and an empty guest list throws IndexOutOfBoundsException.
        final GuestInfo guestInfo = info.getGuestInfoList().get(0);
        List<Object> list = new ArrayList<Object>();
        Map<String, Object> param = new HashMap<>();
        param.put("objectId", "");
        param.put("operateType", "READ");
        param.put("subItems", new ArrayList<>());
        // Double-brace initialisation fills an anonymous HashMap subclass with the guest's name,
        // phone, card and car number.
        param.put("attributes", new JSONObject(new HashMap() {{
            put("visitorName", guestInfo.getGuestName());
            put("visitorTel", guestInfo.getGuestPhone());
            put("cardNo", guestInfo.getVirtualCardNo());
            put("carNo", guestInfo.getGuestCarNo());
        }}));
        // dataItems is a one-element list holding that single guest item.
        list.add(new JSONObject(param));
        mMap.put("dataItems", list);

        JSONObject jsonObjectUp = new JSONObject(mMap);
        return jsonObjectUp.toString();
    }

    /**
     * 字符串反转
     */
    private static String reverseString(String s) {
        // Reverses char by char; an empty string comes back empty.
        char[] array = s.toCharArray();
        StringBuffer reverse = new StringBuffer();
        for (int i = array.length - 1; i >= 0; i--)
            reverse.append(array[i]);
        return reverse.toString();
    }

    /**
     * 历史访客邀请
     *
     * @param pageIndex  页码
     * @param pageSize   展示条数
     * @param visitorType 邀请类型
     */
    public static String HistoryGuestInviteParam(int pageIndex, int pageSize, int visitorType) {
        String personCode = UsrInfo.USR_ID;
        String areaCode = UsrInfo.AREA_ID;
        Map<String, Object> mMap = new HashMap<String, Object>();
        mMap.put("serviceId", "3c.visitor.queryhistroyinvite");
        mMap.put("requestType", "DATA");
        Map<String, Object> mAttributesMap = new HashMap<String, Object>();
        // visitorType defaults to 0 and is overwritten below unless the argument is -1, so -1
        // sends 0 and 2 sends 2.
        mAttributesMap.put("visitorType", 0);
        mAttributesMap.put("personCode", personCode);
        mAttributesMap.put("areaCode", areaCode);
        mAttributesMap.put("telephone", UsrInfo.USR_PHONE);
        mAttributesMap.put("pageSize", pageSize);
        mAttributesMap.put("pageIndex", pageIndex);
        mAttributesMap.put("businesserCode", "880002801005378");
        if (visitorType != -1) {
            mAttributesMap.put("visitorType", visitorType);
        }
        JSONObject json = new JSONObject(mAttributesMap);
        mMap.put("attributes", json);
        JSONObject jsonObjectUp = new JSONObject(mMap);
        return jsonObjectUp.toString();
    }

    /**
     * 延期访客邀请
     *
     */
    public static String DelayGuestInviteParam(String visitorId, String oldEndTime, String newEndTime, String visitTime, String BusinesserCode, String parkCode) {
        String personCode = UsrInfo.USR_ID;
        String areaCode = UsrInfo.AREA_ID;
        Map<String, Object> mMap = new HashMap<String, Object>();
        mMap.put("serviceId", "3c.visitor.inviteextend");
        mMap.put("requestType", "DATA");
        Map<String, Object> mAttributesMap = new HashMap<String, Object>();
        mAttributesMap.put("telephone", UsrInfo.USR_PHONE);
        mAttributesMap.put("personCode", personCode);
        mAttributesMap.put("areaCode", areaCode);
        mAttributesMap.put("visitorId", visitorId);
        // visitTime goes under timeDesc exactly as given, without the reshaping done in
        // startGuestInviteParam.
        mAttributesMap.put("timeDesc", visitTime);
        mAttributesMap.put("businesserCode", BusinesserCode);
        mAttributesMap.put("parkCode", parkCode);
        mAttributesMap.put("oldEndTime", oldEndTime);
        mAttributesMap.put("newEndTime", newEndTime);
        // This second put replaces the BusinesserCode argument stored above, so the fixed value is
        // the one sent.
        mAttributesMap.put("businesserCode", "880002801005378");
        JSONObject json = new JSONObject(mAttributesMap);
        mMap.put("attributes", json);
        JSONObject jsonObjectUp = new JSONObject(mMap);
        return jsonObjectUp.toString();
    }

    /**
     * 取消访客邀请
     *
     */
    public static String CancelGuestInviteParam(String visitorId) {
        // Only the visitor id comes from the caller; the person, area and phone come from UsrInfo.
        String personCode = UsrInfo.USR_ID;
        String areaCode = UsrInfo.AREA_ID;
        Map<String, Object> mMap = new HashMap<String, Object>();
        mMap.put("serviceId", "3c.visitor.cancelinvite");
        mMap.put("requestType", "DATA");
        Map<String, Object> mAttributesMap = new HashMap<String, Object>();
        mAttributesMap.put("telephone", UsrInfo.USR_PHONE);
        mAttributesMap.put("personCode", personCode);
        mAttributesMap.put("areaCode", areaCode);
        mAttributesMap.put("visitorId", visitorId);
        mAttributesMap.put("businesserCode", "880002801005378");
        JSONObject json = new JSONObject(mAttributesMap);
        mMap.put("attributes", json);
        JSONObject jsonObjectUp = new JSONObject(mMap);
        return jsonObjectUp.toString();
    }
}
