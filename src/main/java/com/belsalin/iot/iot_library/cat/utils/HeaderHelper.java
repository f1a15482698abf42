/*
 * Builds a new header map for each BRC request. The JSON content type is always present.
 * Authorization is added only when a token is set and the authorization string is non-empty, so
 * requests made before login go without it.
 */
package com.belsalin.iot.iot_library.cat.utils;

import android.text.TextUtils;

import com.belsalin.iot.iot_library.util.RequestDatas;

import java.util.HashMap;
import java.util.Map;

public class HeaderHelper {

    /**
     * The headers of a BRC JSON request: the content type and, once logged in, the bearer token.
     */
    public static Map<String, String> getBrcHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String authorization = RequestDatas.getAuthorization();
        if (RequestDatas.token != null && !TextUtils.isEmpty(authorization)) {
            headers.put("Authorization", authorization);
        }
        return headers;
    }
}
