/*
 * Retries a request once after refreshing the login token when the server answers 401. intercept
 * sends the request and isTokenExpired checks the status. rebuildRequest then refreshes the token
 * synchronously and copies the new token headers from the shared OkHttpUtils common headers onto a
 * copy of the request. An AtomicInteger serves both as a refresh counter and as the lock, so a
 * burst of concurrent 401s triggers only one refresh.
 */
package com.renvelor.brc.net.interceptor;

import android.text.TextUtils;

import com.renvelor.brc.util.LoginUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TokenInterceptor";
    /**
     * Counts completed token refreshes and is also the monitor that serializes them.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 2092, new Class[]{Chain.class}, Response.class);
        if (patchProxyResult.isSupported) {
            return (Response) patchProxyResult.result;
        }
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (isTokenExpired(response)) {
            Request newRequest = rebuildRequest(request);
            if (newRequest != null) {
                // The first response's body is closed before the retry so its connection is
                // released. If rebuilding returns null, the 401 response is returned as is.
                response.body().close();
                return chain.proceed(newRequest);
            }
        }
        return response;
    }

    private Request rebuildRequest(Request request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2093, new Class[]{Request.class}, Request.class);
        if (patchProxyResult.isSupported) {
            return (Request) patchProxyResult.result;
        }
        // The counter is read before taking the lock. If another thread refreshed while this one
        // waited, the counter has moved past expectValue and the refresh is skipped. For example,
        // two threads both read 0; the first refreshes and sets 1, and the second then sees 0 < 1
        // and reuses the new token.
        int expectValue = mAtomicInteger.intValue();
        synchronized (mAtomicInteger) {
            if (expectValue >= mAtomicInteger.intValue()) {
                LoginUtil.refreshTokenSync();
                mAtomicInteger.incrementAndGet();
            }
        }
        // okhttputils单例模式
        HttpHeaders headers = OkHttpUtils.getInstance().getCommonHeaders();
        // If the refresh left no token in the common headers, returning null tells intercept not
        // to retry.
        if (TextUtils.isEmpty(headers.get("token"))) {
            return null;
        } else {
            // header() replaces any existing value, so the stale token headers of the original
            // request are overwritten rather than duplicated.
            return request.newBuilder()
                    .header("token", headers.get("token"))
                    .header("Authentication", headers.get("Authentication"))
                    .header("Authorization", headers.get("Authorization"))
                    .build();
        }
    }

    private boolean isTokenExpired(Response response) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2094, new Class[]{Response.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Only status 401 counts as an expired token; every other status passes through without a
        // retry.
        return response.code() == 401;
    }
}
