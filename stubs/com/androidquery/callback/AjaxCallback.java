// Stand-in for android-query's AjaxCallback (com.androidquery.callback.AjaxCallback); the served
// 0.25.9 jar lacks members the app calls. async() sends the request with OkHttp 3: GET, a form
// POST of the params, or a POST of the "%entity" param (an org.apache.http HttpEntity). The
// answer is converted to the requested type (JSONObject, JSONArray, String, byte[]) and handed to
// callback(url, object, status) on the main looper; a progress dialog or view is shown meanwhile.
package com.androidquery.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.renvelor.brc.net.interceptor.HostInterceptor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AjaxCallback<T> {
    // -Dbrc.host=http://127.0.0.1:8080 sends every request to that server instead (as AppContext does for OkHttpUtils).
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new HostInterceptor()).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The application context of the last async() call. */
    protected Context applicationContext;
    /** Status of the last answer, set before callback() runs. */
    protected AjaxStatus status;

    private String url;
    private Class<T> type;
    private Object progress;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public AjaxCallback<T> url(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public AjaxCallback<T> type(Class<T> type) {
        this.type = type;
        return this;
    }

    /** A form field, or "%entity" for the whole body; null removes it. */
    public AjaxCallback<T> param(String name, Object value) {
        if (value == null) {
            params.remove(name);
            return this;
        }
        params.put(name, value);
        return this;
    }

    public Object getParam(String name) {
        return params.get(name);
    }

    public AjaxCallback<T> header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** A Dialog shown, or a View made visible, while the request runs; null for none. */
    public AjaxCallback<T> progress(Object progress) {
        this.progress = progress;
        return this;
    }

    /** Receives the converted answer (null when none) and its status on the main thread. */
    public void callback(String url, T object, AjaxStatus status) {
    }

    /** Sends the request as set up now; may be called again to send it anew. */
    public void async(Context context) {
        applicationContext = context.getApplicationContext();
        final String u = url;
        final Class<T> t = type;
        final Object p = progress;
        Request request;
        try {
            Request.Builder rb = new Request.Builder().url(u);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                rb.header(h.getKey(), h.getValue());
            }
            Object entity = params.get("%entity");
            if (entity instanceof HttpEntity) {
                rb.post(RequestBody.create(MediaType.parse(headers.getOrDefault("Content-Type", "")),
                        EntityUtils.toByteArray((HttpEntity) entity)));
            } else if (!params.isEmpty()) {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    fb.add(e.getKey(), String.valueOf(e.getValue()));
                }
                rb.post(fb.build());
            }
            request = rb.build();
        } catch (IOException | IllegalArgumentException e) {
            finish(u, p, null, new AjaxStatus(AjaxStatus.NETWORK_ERROR, "network error", e.toString()));
            return;
        }
        showProgress(p, true);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(u, p, null, new AjaxStatus(AjaxStatus.NETWORK_ERROR, "network error", e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] data = response.body().bytes();
                response.close();
                if (!response.isSuccessful()) {
                    finish(u, p, null, new AjaxStatus(response.code(), response.message(),
                            new String(data, StandardCharsets.UTF_8)));
                    return;
                }
                try {
                    finish(u, p, transform(t, data), new AjaxStatus(response.code(), response.message(), null));
                } catch (JSONException e) {
                    finish(u, p, null, new AjaxStatus(AjaxStatus.TRANSFORM_ERROR, "transform error", e.toString()));
                }
            }
        });
    }

    private static Object transform(Class<?> type, byte[] data) throws JSONException {
        if (type == byte[].class) {
            return data;
        }
        String s = new String(data, StandardCharsets.UTF_8);
        if (type == JSONObject.class) {
            return new JSONObject(s);
        }
        if (type == JSONArray.class) {
            return new JSONArray(s);
        }
        // Any other type gets the text here, whereas android-query also converts answers to Bitmap
        // and XmlDom.
        return s;
    }

    @SuppressWarnings("unchecked")
    private void finish(final String u, final Object p, final Object result, final AjaxStatus st) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showProgress(p, false);
                status = st;
                callback(u, (T) result, st);
            }
        });
    }

    private static void showProgress(Object p, boolean show) {
        try {
            if (p instanceof Dialog) {
                if (show) {
                    ((Dialog) p).show();
                } else {
                    ((Dialog) p).dismiss();
                }
            } else if (p instanceof View) {
                ((View) p).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } catch (RuntimeException e) {
            // A dialog without a usable window (built on a non-activity context, or whose
            // activity has gone) is left alone; the request still runs.
        }
    }
}
