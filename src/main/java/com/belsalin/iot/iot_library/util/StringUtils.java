/*
 * Builds request URLs with query parameters.
 */
package com.belsalin.iot.iot_library.util;

import android.net.Uri;

import java.util.Map;

public class StringUtils {

    /**
     * The url with the parameters appended as an encoded query.
     */
    public static String getAppendUrl(String url, Map<String, ?> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            // Each value goes through String.valueOf and is encoded by appendQueryParameter, in
            // the map's iteration order: "list" with {a=1, b="x y"} gives "list?a=1&b=x%20y".
            for (Map.Entry<String, ?> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }
}
