// Stand-in for the request builders of com.zhy.http.okhttp (GetBuilder, PostStringBuilder, OtherRequestBuilder).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequestBuilder {
    private final String method;
    private final Request.Builder builder = new Request.Builder();
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    private RequestBody requestBody;

    public OkHttpRequestBuilder(String method) {
        this.method = method;
    }

    public OkHttpRequestBuilder url(String url) {
        // -Dbrc.host=http://127.0.0.1:8080/ sends every request to that server instead.
        okhttp3.HttpUrl to = okhttp3.HttpUrl.parse(System.getProperty("brc.host", "")), from = okhttp3.HttpUrl.parse(url);
        builder.url(to == null || from == null ? url : from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString());
        return this;
    }

    public OkHttpRequestBuilder addHeader(String key, String value) { builder.addHeader(key, value); return this; }

    public OkHttpRequestBuilder content(String content) { this.content = content; return this; }

    public OkHttpRequestBuilder mediaType(MediaType mediaType) { this.mediaType = mediaType; return this; }

    public OkHttpRequestBuilder requestBody(RequestBody requestBody) { this.requestBody = requestBody; return this; }

    public RequestCall build() {
        RequestBody body = requestBody;
        if (body == null && content != null) body = RequestBody.create(mediaType, content);
        // With no content or body, POST and PUT send an empty body here; the library's string and
        // other-method builders throw on a missing content instead.
        if (body == null && ("POST".equals(method) || "PUT".equals(method))) body = RequestBody.create(null, new byte[0]);
        return new RequestCall(builder.method(method, body).build());
    }
}
