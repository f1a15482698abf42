/*
 * Parses a response body with Gson into the type argument that a subclass declares, then delivers
 * it to onJsonResponse. parseNetworkResponse reads the body text, finds T from the subclass's
 * generic superclass, and throws when Gson yields null. The result comes back through onResponse,
 * which calls onJsonResponse and prints anything it throws. onError skips onJsonError for HTTP 401
 * responses. Each method checks PatchProxy.proxy first and returns early when the result reports
 * isSupported.
 */
package com.renvelor.brc.util;

import com.google.gson.Gson;
import com.lzy.okhttputils.callback.AbsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求返回为json对象
 */
public abstract class OkHttpJsonCallback2<T> extends AbsCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 7263, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onError(isFromCache, call, response, e);
        // A 401 still reaches super.onError but not onJsonError; a null response goes on to
        // onJsonError.
        if (response != null && response.code() == 401) {
            return;
        }
        onJsonError(response, e);
    }

    /**
     * Unlike the other callbacks, this one receives only the response and the exception;
     * subclasses override it to replace the default AppUtils.requestErrToast.
     */
    public void onJsonError(Response response, Exception e) {
        if (PatchProxy.proxy(new Object[]{response, e}, this, changeQuickRedirect, false, 7264, new Class[]{Response.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        AppUtils.requestErrToast();
    }

    /**
     * 请求成功回调
     *
     * @param isFromCache 是否是缓存
     */
    @Override
    public void onResponse(boolean isFromCache, T state, Request request, Response response) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), state, request, response}, this, changeQuickRedirect, false, 7265, new Class[]{Boolean.TYPE, Object.class, Request.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions from the subclass handler are printed and dropped here.
            onJsonResponse(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求成功的回调
     */
    public abstract void onJsonResponse(T t);

    @Override public T parseNetworkResponse(Response response) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7266, new Class[]{Response.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // T is taken from the concrete class's direct generic superclass, so new
        // OkHttpJsonCallback2<UserBean>() {} parses into UserBean; if the direct superclass is not
        // a parameterized OkHttpJsonCallback2 with a concrete argument, the ParameterizedType cast
        // fails or no concrete class is found.
        String s = response.body().string();
        // 取子类声明的泛型参数作为解析类型
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T t = new Gson().fromJson(s, type);
        // Gson yields null for an empty body, which becomes an exception carrying the raw text and
        // so goes down the error path instead of reaching onJsonResponse.
        if (t == null) throw new Exception("parse return data is null " + s);
        return t;
    }

    /**
     * Parses into a class chosen by the caller rather than into T; this method has no null check,
     * so an empty body returns null.
     */
    public <R> R parseNetworkResponse2(Response response, Class<R> cls) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, cls}, this, changeQuickRedirect, false, 7267, new Class[]{Response.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (R) proxy.result;
        }

        String s = response.body().string();

        R r = new Gson().fromJson(s, cls);

        return r;
    }

}
