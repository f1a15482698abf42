/*
 * Wraps one bitmap as a Drawable that paints it scaled into whatever bounds it gets. The Paint's
 * filter flag smooths the scaling, and setAlpha and setColorFilter go to that one shared Paint.
 */
package com.renvelor.brc.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap stretched over its bounds, with no density scaling or tiling.
 */
public class FastBitmapDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FastBitmapDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null bitmap draws nothing.
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the platform there is no intrinsic size, so the view sizes the drawable from
        // its own bounds.
        return mBitmap == null ? -1 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? -1 : mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the bitmap holds, so views behind it are still drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
