// Stand-in for org.xutils.ImageManager (xUtils3): loads a picture (http(s) URL or file path) as a Drawable, with a
// small memory cache offered to CacheCallback.onCache. Callbacks run on the main looper.
package org.xutils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageManager {
    /**
     * Holds at most 8 pictures, counted by entry, unlike xUtils3, whose memory cache is sized in
     * bytes.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(8);

    /**
     * options is ignored, so the picture is decoded at full size with no resizing or other
     * ImageOptions handling as in xUtils3.
     */
    public Callback.Cancelable loadDrawable(final String url, ImageOptions options, final Callback.CommonCallback<Drawable> callback) {
        Bitmap cached = cache.get(url);
        if (cached != null && callback instanceof Callback.CacheCallback
                && ((Callback.CacheCallback<Drawable>) callback).onCache(drawable(cached))) {
            callback.onFinished();
            return new Callback.Cancelable() {
                @Override public void cancel() {}
                @Override public boolean isCancelled() { return false; }
            };
        }
        final boolean remote = url.startsWith("http://") || url.startsWith("https://");
        final Call call = remote ? HttpManager.CLIENT.newCall(new Request.Builder().url(url).build()) : null;
        new Thread(() -> {
            try {
                Bitmap bitmap;
                if (remote) {
                    try (Response response = call.execute()) {
                        if (!response.isSuccessful()) throw new IOException("response code " + response.code());
                        byte[] bytes = response.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
                }
                if (bitmap == null) throw new IOException("cannot decode " + url);
                cache.put(url, bitmap);
                final Bitmap b = bitmap;
                HttpManager.MAIN.post(() -> {
                    callback.onSuccess(drawable(b));
                    callback.onFinished();
                });
            } catch (Exception e) {
                HttpManager.MAIN.post(() -> {
                    if (call != null && call.isCanceled()) callback.onCancelled(new Callback.CancelledException("cancelled"));
                    else callback.onError(e, false);
                    callback.onFinished();
                });
            }
        }).start();
        return new Callback.Cancelable() {
            @Override public void cancel() { if (call != null) call.cancel(); }
            @Override public boolean isCancelled() { return call != null && call.isCanceled(); }
        };
    }

    private static Drawable drawable(Bitmap bitmap) {
        Resources res = x.app() != null ? x.app().getResources() : Resources.getSystem();
        return new BitmapDrawable(res, bitmap);
    }
}
