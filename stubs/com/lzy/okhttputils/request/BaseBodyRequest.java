// Stand-in for com.lzy.okhttputils.request.BaseBodyRequest (okhttputils 1.x): requests with a body (JSON, text,
// form or multipart when files are given).
package com.lzy.okhttputils.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {
    private RequestBody body;

    public BaseBodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R postJson(String json) {
        body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R requestBody(RequestBody requestBody) {
        body = requestBody;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R content(String content) {
        String type = headers.get("Content-Type");
        body = RequestBody.create(MediaType.parse(type != null ? type : "text/plain;charset=utf-8"), content);
        return (R) this;
    }

    protected RequestBody body() {
        if (body != null) return body;
        if (!fileParams.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, File> e : fileParams.entrySet()) {
                // Every file part is sent as application/octet-stream, where okhttputils guesses
                // the type from the file name.
                mb.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            return mb.build();
        }
        FormBody.Builder fb = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) fb.add(e.getKey(), e.getValue());
        return fb.build();
    }

    protected abstract String method();

    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.url(url).method(method(), body()).build();
    }
}
