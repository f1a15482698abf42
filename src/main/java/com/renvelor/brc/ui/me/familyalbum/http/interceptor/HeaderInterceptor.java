/*
 * Rewrites every outgoing request with the app id, the current time in milliseconds and a
 * signature computed over that request and time. It then copies the token, Authentication and
 * Authorization values from OkHttpUtils' common headers when they are set.
 */
package com.renvelor.brc.ui.me.familyalbum.http.interceptor;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;
import com.renvelor.brc.ui.me.familyalbum.http.param.ParamManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the login headers, a timestamp and the request signature to each request. */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Computed once, so the timestamp header and the signed text carry the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // header() replaces any earlier value of that name instead of adding a second one.
        Request.Builder builder = request.newBuilder()
                .header("appId", ParamManager.APP_ID)
                .header("timestamp", timestamp)
                .header("sign", getSign(request, timestamp));
        HttpHeaders headers = OkHttpUtils.getInstance().getCommonHeaders();
        // Only these three names are copied, and a missing one is left off rather than sent empty.
        for (String name : new String[]{"token", "Authentication", "Authorization"}) {
            String value = headers == null ? null : headers.get(name);
            if (value != null) {
                builder.header(name, value);
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * Signs the request as it was before these headers were added; only its url query and body
     * enter the signature.
     */
    public String getSign(Request request, String timestamp) {
        return ParamManager.getSignParam(request, timestamp, ParamManager.APP_ID);
    }
}
