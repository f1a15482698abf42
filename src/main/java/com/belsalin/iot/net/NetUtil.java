/*
 * Static checks that turn a non-200 API envelope into a thrown ApiException, so a failed response
 * becomes a stream error instead of a value.
 */
package com.belsalin.iot.net;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.net.exception.ApiException;

public class NetUtil {
    /**
     * Returns the payload for status 200; any other status is thrown with the server's status and
     * message, and a null response fails with NullPointerException.
     */
    public static <T> T apiExceptionCheck(BrcResponse<T> response) {
        if (response.getStatus() != 200) {
            throw new ApiException(response.getStatus(), response.getMessage());
        }
        return response.getData();
    }

    public static JSONObject apiExceptionCheck(JSONObject jo) {
        if (jo == null) {
            Log.i("net error", "数据格式错误:" + jo);
            throw new ApiException(-1, "数据格式错误");
        }

        Integer status = jo.getInteger("status");
        // A missing message becomes the text "null" through concatenation.
        String msg = "" + jo.getString("message");
        boolean netFail = true;
        if (status != null && status == 200) {
            netFail = false;
        }

        if (netFail) {
            Log.i("net error", "apiException  " + "jo==" + jo.toJSONString());
            // A missing status becomes -111 so it differs from the -1 of a null object; e.g.
            // {"message":"bad"} throws ApiException(-111, "bad").
            Integer errorStatus = 0;
            if (status == null) {
                errorStatus = -111;
            } else {
                errorStatus = status;
            }
            throw new ApiException(errorStatus, msg);
        }
        return jo;
    }
}
