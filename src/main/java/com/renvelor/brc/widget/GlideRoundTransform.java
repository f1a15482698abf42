/*
 * Provides a Glide bitmap transformation that center-crops an image to the requested size and then
 * draws it with rounded corners. The corner radius is given in dp and turned into pixels once, in
 * the constructor. roundCrop() takes an ARGB_8888 bitmap of the cropped size from Glide's pool, or
 * creates one. It then paints the crop through a bitmap shader, and only the rounded rectangle is
 * painted.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * The corner radius in pixels, used for both the x and y radii.
     */
    private float radius = 0f;

    /**
     * 默认4dp
     *
     * @param context
     */
    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    /**
     * @param context
     * @param dp      圆角大小
     */
    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to pixels with the system density, e.g. 4dp at density 2.0 gives 8px. The
        // value is held per instance.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the corners round on the bitmap at output size, not on the larger
        // source.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null crop gives a null result.
        if (source == null) return null;

        // ARGB_8888 keeps an alpha channel, which the area outside the rounded corners needs.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader rect matches the bitmap size, so the source maps one to one. CLAMP only
        // decides what would lie outside its edges.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * The class name plus the rounded radius, for example
     * "com.renvelor.brc.widget.GlideRoundTransform8" for a radius of 8.0px. Radii that round to
     * the same integer give the same id.
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
