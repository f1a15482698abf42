// Stand-in for com.lzy.okhttputils.request.BaseRequest (okhttputils 1.x): url, tag, headers, params; runs the call.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> fileParams = new LinkedHashMap<>();
    private long connectTimeout;
    private final List<Interceptor> interceptors = new ArrayList<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) { this.tag = tag; return (R) this; }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) { headers.put(key, value); return (R) this; }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) { if (value != null) params.put(key, value); return (R) this; }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) { if (file != null) fileParams.put(key, file); return (R) this; }

    @SuppressWarnings("unchecked")
    public R connTimeOut(long millis) { connectTimeout = millis; return (R) this; }

    @SuppressWarnings("unchecked")
    public R addInterceptor(Interceptor interceptor) { interceptors.add(interceptor); return (R) this; }

    public String getUrl() { return url; }

    /** The finished OkHttp request (method and body are the subclass's). */
    protected abstract Request buildRequest(Request.Builder builder);

    private Call newCall() {
        Request.Builder b = new Request.Builder().tag(tag);
        HttpHeaders all = new HttpHeaders();
        all.put(OkHttpUtils.getInstance().getCommonHeaders());
        all.put(headers);
        for (String name : all.getNames()) b.header(name, all.get(name));
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connectTimeout > 0 || !interceptors.isEmpty()) {
            OkHttpClient.Builder cb = client.newBuilder();
            if (connectTimeout > 0) cb.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor i : interceptors) cb.addInterceptor(i);
            client = cb.build();
        }
        return client.newCall(buildRequest(b));
    }

    /** Runs the call on the calling thread. */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    fail(callback, call, response, new IllegalStateException("response code " + response.code()));
                    return;
                }
                final T t;
                try {
                    t = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    fail(callback, call, response, e);
                    return;
                }
                // The first argument is isFromCache. It is always false here because this stub
                // keeps no cache, while okhttputils can deliver a cached result with true under
                // its cache modes.
                OkHttpUtils.getInstance().getDelivery().post(() -> {
                    callback.onResponse(false, t, call.request(), response);
                    callback.onAfter(false, t, call, response, null);
                });
            }
        });
    }

    private static <T> void fail(AbsCallback<T> callback, Call call, Response response, Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(() -> {
            callback.onError(false, call, response, e);
            callback.onAfter(false, null, call, response, e);
        });
    }
}
