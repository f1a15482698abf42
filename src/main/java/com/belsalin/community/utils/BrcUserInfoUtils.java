/*
 * Posts the comma-separated uids as the "uids" form field and parses the reply's data part into
 * BrcUserInfo objects.
 */
package com.belsalin.community.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.model.BrcUserInfo;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Profiles (nickname, avatar, community) of the app users behind comma-separated uids, from the
 * "act" backend. Blocking: call it off the main thread. Null when the request fails.
 */
public class BrcUserInfoUtils {
    public static List<BrcUserInfo> getBrcUserInfos(String uids) {
        HashMap<String, Object> params = Utils.emptyHashMap();
        params.put("uids", uids);
        String respond = HttpConnaction.doPost("http://act.community.example/api/getuserinfo", params);
        // Null covers an empty body and any reply whose status is not 100, not only a failed
        // connection, so callers must check for null before using the list.
        if (TextUtils.isEmpty(respond) || ResponsePraseUtil.getStatusFromJson(respond) != 100) {
            return null;
        }
        // Only the data field is parsed, and it must hold a JSON array.
        return JSON.parseArray(ResponsePraseUtil.getDataFromJson(respond), BrcUserInfo.class);
    }
}
