/*
 * Turns an HTTP response body into an org.json JSONObject and delivers it to subclasses through
 * the abstract onJsonResponse. parseNetworkResponse hands off to parseNetworkResponse_2, which
 * reads the whole body as text. The untyped onResponse casts the parsed value and forwards it to
 * the typed overload, which calls onJsonResponse and prints anything it throws. onError skips the
 * default error path for HTTP 401 responses. Each method checks PatchProxy.proxy first and returns
 * early when the result reports isSupported.
 */
package com.renvelor.brc.util;

import android.text.TextUtils;

import com.lzy.okhttputils.callback.AbsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 封装解析的回调  JSONObject的回调
 */
public abstract class OkHttpJsonCallback extends AbsCallback {
    /**
     * Static hook given to each PatchProxy.proxy call in this class; an isSupported result
     * short-circuits the calling method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override public void onResponse(boolean isFromCache, Object state, Request request, Response response) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), state, request, response}, this, changeQuickRedirect, false, 7261, new Class[]{Boolean.TYPE, Object.class, Request.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // state may be null when the body was empty, so onJsonResponse must accept a null
        // JSONObject.
        onResponse(isFromCache, (JSONObject) state, request, response);
    }

    @Override public Object parseNetworkResponse(Response response) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7262, new Class[]{Response.class}, Object.class);
        return proxy.isSupported ? proxy.result : parseNetworkResponse_2(response);
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 7257, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onError(isFromCache, call, response, e);
        // For a 401 the base handling still runs, but onJsonError (and so the default
        // AppUtils.requestErrToast) is skipped; a null response, such as a failed connection,
        // falls through to onJsonError.
        if (response != null && response.code() == 401) {
            return;
        }

        onJsonError(isFromCache,call, response, e);
    }

    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 7258, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        AppUtils.requestErrToast();
    }

    /**
     * 请求成功回调
     *
     * @param isFromCache 是否是缓存
     */
    public void onResponse(boolean isFromCache, JSONObject state, Request request, Response response) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), state, request, response}, this, changeQuickRedirect, false, 7259, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from onJsonResponse are printed and swallowed here rather than being passed
        // back to the library.
        try {
            onJsonResponse(isFromCache, state, request, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求成功的回调
     *
     * @param isFromCache 是否是缓存走的回调
     * @param jsonObject  请求返回的json对象
     */
    public abstract void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response);

    public JSONObject parseNetworkResponse_2(Response response) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7260, new Class[]{Response.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // string() reads the entire body into memory, and the body cannot be read a second time
        // afterwards.
        String string = response.body().string();

        // An empty body gives null instead of an exception; text such as "{}" gives an empty
        // object, while a non-object such as "[1]" makes the JSONObject constructor throw a
        // JSONException.
        if (TextUtils.isEmpty(string)) {
            return null;
        } else {
            return new JSONObject(string);
        }
    }
}
