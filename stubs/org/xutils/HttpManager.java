// Stand-in for org.xutils.HttpManager (xUtils3): GET over OkHttp; the result type (String, JSONObject, JSONArray
// or File saved to RequestParams.getSaveFilePath()) is the callback's type argument. Callbacks run on the main looper.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpManager {
    // -Dbrc.host=http://127.0.0.1:8080 sends every request to that server instead (as AppContext does for OkHttpUtils).
    static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        String host = System.getProperty("brc.host");
        if (host == null) {
            return chain.proceed(chain.request());
        }
        okhttp3.HttpUrl to = okhttp3.HttpUrl.get(host);
        return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
    }).build();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public <T> Callback.Cancelable get(final RequestParams params, final Callback.CommonCallback<T> callback) {
        final Type type = resultType(callback.getClass());
        // Only the URI from params goes into the request, always as a GET, while xUtils3 also
        // sends the headers and other settings held in params.
        Request.Builder rb = new Request.Builder().url(params.getUri());
        final File target = type == File.class ? new File(params.getSaveFilePath()) : null;
        final long have = target != null && params.isAutoResume() && target.exists() ? target.length() : 0;
        if (have > 0) rb.header("Range", "bytes=" + have + "-");
        final Call call = CLIENT.newCall(rb.build());
        final Callback.ProgressCallback<T> progress =
                callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback<T>) callback : null;
        // onWaiting is never called in this stub, unlike xUtils3, which calls it while the request
        // waits to run.
        if (progress != null) MAIN.post(progress::onStarted);
        new Thread(() -> {
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("response code " + response.code());
                Object result;
                if (target != null) {
                    result = save(response, target, have > 0 && response.code() == 206 ? have : 0, progress);
                } else {
                    String body = response.body().string();
                    result = type == JSONObject.class ? new JSONObject(body) : type == JSONArray.class ? new JSONArray(body) : body;
                }
                MAIN.post(() -> {
                    // If onSuccess throws, nothing catches it here, while xUtils3 catches it and
                    // reports it through onError with isOnCallback true.
                    callback.onSuccess((T) result);
                    callback.onFinished();
                });
            } catch (Exception e) {
                MAIN.post(() -> {
                    if (call.isCanceled()) callback.onCancelled(new Callback.CancelledException("cancelled"));
                    else callback.onError(e, false);
                    callback.onFinished();
                });
            }
        }).start();
        return new Callback.Cancelable() {
            @Override public void cancel() { call.cancel(); }
            @Override public boolean isCancelled() { return call.isCanceled(); }
        };
    }

    private static <T> File save(Response response, File file, long offset, Callback.ProgressCallback<T> progress)
            throws IOException {
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        long total = offset + response.body().contentLength();
        long current = offset, last = 0;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file, offset > 0)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (progress != null && (now - last >= 300 || current == total)) {
                    last = now;
                    final long cur = current;
                    MAIN.post(() -> progress.onLoading(total, cur, true));
                }
            }
        }
        return file;
    }

    /** The T of the CommonCallback/ProgressCallback/CacheCallback that type implements. */
    static Type resultType(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && Callback.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return String.class;
    }
}
