/*
 * Supplies slide views for a banner. createImageView inflates item_banner as a LinearLayout, and
 * displayImage later receives that view back and loads the image into it with Glide. The code
 * assumes the LinearLayout's first child is a CardView and that the CardView's first child is an
 * ImageView. The generic interface methods only cast and forward to their typed variants.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * cardviews轮播图
 */

public class GlideCardViewImageLoader implements ImageLoaderInterface<View> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        if (PatchProxy.proxy(new Object[]{context, path, imageView}, this, changeQuickRedirect, false, 7185, new Class[]{Context.class, Object.class, View.class}, void.class).isSupported) {
            return;
        }
        // The cast sits outside the try, so a view that is not a LinearLayout throws
        // ClassCastException back to the banner.
        displayImage(context, path, (LinearLayout) imageView);
    }

    public void displayImage(Context context, Object path, LinearLayout imageView) {
        if (PatchProxy.proxy(new Object[]{context, path, imageView}, this, changeQuickRedirect, false, 7182, new Class[]{Context.class, Object.class, LinearLayout.class}, void.class).isSupported) {
            return;
        }
        // home_ad is shown while loading and on failure; dontAnimate skips the transition, and ALL
        // caches both the source image and the transformed image on disk.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.home_ad)
                .placeholder(R.drawable.home_ad)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        try {
            // Any break in the expected nesting, such as a missing child or a wrong view type, is
            // caught below and only printed, and no load starts.
            View viewById = ((CardView) imageView.getChildAt(0)).getChildAt(0);
            if (viewById != null) {
                // The application context ties the request to the app's lifecycle rather than to
                // an activity's, so the load is not cancelled when a screen stops.
                Glide.with(context.getApplicationContext()).load(path).apply(options).into((ImageView) viewById);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createImageView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7184, new Class[]{Context.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return createImageView_2(context);
    }

    public LinearLayout createImageView_2(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7183, new Class[]{Context.class}, LinearLayout.class);
        if (proxyResult.isSupported) {
            return (LinearLayout) proxyResult.result;
        }
        // Inflated with a null parent, so the root's layout attributes are not turned into
        // LayoutParams at this point.
        return (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_banner, null);
    }
}
