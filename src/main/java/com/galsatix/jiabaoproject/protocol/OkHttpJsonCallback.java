/*
 * Turns each HTTP response body into a JSONObject and passes it to two abstract hooks that
 * subclasses implement. The body is read once as a string and parsed. An empty body yields null
 * instead of a parse error. Errors go to the base class first and then to onJsonError.
 */
package com.galsatix.jiabaoproject.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okhttputils.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 数据返回结果为JSONObject格式的自定义CallbackUI类
 */
public abstract class OkHttpJsonCallback extends AbsCallback<JSONObject> {

    @Override
    public JSONObject parseNetworkResponse(Response response) throws Exception {
        // The body is consumed by string(), so this text is the only copy available for parsing.
        String result = response.body().string();
        // Malformed JSON throws JSONException out of this method to the calling library.
        return TextUtils.isEmpty(result) ? null : new JSONObject(result);
    }

    @Override
    public void onError(boolean isFromCache, okhttp3.Call call, Response response, Exception e) {
        super.onError(isFromCache, call, response, e);
        onJsonError(isFromCache, call, response, e);
    }

    @Override
    public void onResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
        // Anything thrown by the subclass hook is logged and swallowed here, so a failing handler
        // never turns into an onError call.
        try {
            // json is null when the response body was empty.
            onJsonResponse(isFromCache, json, request, response);
        } catch (Exception e) {
            Log.e("JSONERROR", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    public abstract void onJsonResponse(boolean isFromCache, JSONObject t, Request request, Response response);

    public abstract void onJsonError(boolean isFromCache, okhttp3.Call call, Response response, Exception e);
}
