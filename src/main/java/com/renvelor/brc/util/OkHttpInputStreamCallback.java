/*
 * Adapts the OkHttp callback base so that a response body reaches subclasses as a raw InputStream
 * instead of parsed text. parseNetworkResponse hands off to parseNetworkResponse_2, which returns
 * the body's byte stream. That stream comes back through the untyped onResponse, which casts it
 * and forwards it to the typed overload, which then calls the abstract onJsonResponse. Failures go
 * from onError to onJsonError. Before its own body runs, every method first asks PatchProxy.proxy
 * and returns early when the result reports isSupported.
 */
package com.renvelor.brc.util;

import com.lzy.okhttputils.callback.AbsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求返回为流的回调
 */
public abstract class OkHttpInputStreamCallback extends AbsCallback {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; a call whose result reports
     * isSupported makes its method return at once without running the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override public void onResponse(boolean isFromCache, Object state, Request request, Response response) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), state, request, response}, this, changeQuickRedirect, false, 7255, new Class[]{Boolean.TYPE, Object.class, Request.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because parseNetworkResponse produces an InputStream; a subclass that
        // overrides parsing to return another type would fail here with a ClassCastException.
        onResponse(isFromCache, (InputStream) state, request, response);
    }

    @Override public Object parseNetworkResponse(Response response) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7256, new Class[]{Response.class}, Object.class);
        return proxy.isSupported ? proxy.result : parseNetworkResponse_2(response);
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 7251, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onError(isFromCache, call, response, e);
        // The base handling runs first, then onJsonError; a subclass overriding onJsonError
        // replaces the default AppUtils.requestErrToast call but keeps super.onError.
        onJsonError(isFromCache,call, response, e);
    }

    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 7252, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        AppUtils.requestErrToast();
    }

    /**
     * 请求成功回调
     *
     * @param isFromCache 是否是缓存
     */
    public void onResponse(boolean isFromCache, InputStream state, Request request, Response response) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), state, request, response}, this, changeQuickRedirect, false, 7253, new Class[]{Boolean.TYPE, InputStream.class, Request.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception thrown by the subclass handler is printed and swallowed here, so it never
        // propagates back into the HTTP library.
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
     * @param jsonObject  请求返回的流
     */
    public abstract void onJsonResponse(boolean isFromCache, InputStream jsonObject, Request request, Response response);

    /**
     * 将响应体作为流返回
     */
    public InputStream parseNetworkResponse_2(Response response) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7254, new Class[]{Response.class}, InputStream.class);
        // The body is exposed as a live stream rather than read into memory, so it can be read
        // once only, while the response is still open.
        return proxy.isSupported ? (InputStream) proxy.result : response.body().byteStream();
    }
}
