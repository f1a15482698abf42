/*
 * Rewrites the scheme, host and port of every outgoing request to those of the brc.host system
 * property when it is set, leaving path, query, headers and body unchanged; with the property
 * unset the request passes through untouched.
 */
package com.renvelor.brc.net.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * -Dbrc.host=http://127.0.0.1:8080 sends each request of the client it is added to (OkHttpUtils in
 * AppContext, and the clients that build their own OkHttpClient) to that server instead, keeping the
 * path. Read per request.
 */
public class HostInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String host = System.getProperty("brc.host");
        if (host == null) {
            return chain.proceed(chain.request());
        }
        // HttpUrl.get throws IllegalArgumentException for a value that is not a full http or https
        // URL, so a malformed property makes every request of the client fail.
        HttpUrl to = HttpUrl.get(host);
        return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
    }
}
