/*
 * Lazily created singleton that starts Glide loads bound to an Activity or a support Fragment, and
 * skips them when the host is gone. Callers obtain the shared instance from getInstance and may
 * pass RequestOptions; null options leave Glide's defaults in place.
 */
package com.renvelor.brc.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GlideImageLoader2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GlideImageLoader2";

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which happens
     * on the first getInstance call, and the JVM runs that initialization only once.
     */
    private static class GlideImageLoader2Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final GlideImageLoader2 INSTANCE = new GlideImageLoader2();
    }

    public static GlideImageLoader2 getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7188, new Class[0], GlideImageLoader2.class);
        if (proxyResult.isSupported) {
            return (GlideImageLoader2) proxyResult.result;
        }
        return GlideImageLoader2Holder.INSTANCE;
    }


    public void load(Activity context, String url, ImageView imageView, RequestOptions options) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, options}, this, changeQuickRedirect, false, 7189, new Class[]{Activity.class, String.class, ImageView.class, RequestOptions.class}, void.class).isSupported) {
            return;
        }
        // Glide.with throws for a destroyed activity, so the method returns early with a warning
        // instead, and imageView is left unchanged.
        if (context == null || context.isDestroyed()) {
            Log.w(TAG, "img loading failed in activity");
            return;
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        if (options != null) requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }


    public void load(Fragment context, final String url, final ImageView imageView, RequestOptions options) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, options}, this, changeQuickRedirect, false, 7190, new Class[]{Fragment.class, String.class, ImageView.class, RequestOptions.class}, void.class).isSupported) {
            return;
        }
        // A fragment with no activity, or whose activity is destroyed, is skipped. Otherwise
        // Glide.with(fragment) binds the request to the fragment's lifecycle, pausing and clearing
        // it along with the fragment.
        if (context == null || context.getActivity() == null || context.getActivity().isDestroyed()) {
            Log.w(TAG, "img loading failed in fragment");
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        if (options != null) requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }
}
