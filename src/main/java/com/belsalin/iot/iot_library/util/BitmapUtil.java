/*
 * Bitmap helpers. cropImg cuts the centered square from an image and scales it to a given side.
 * getRoundImg wraps a bitmap in a rounded-corner drawable. getAlplaBitmap rebuilds a bitmap with
 * one alpha value on every pixel.
 */
package com.belsalin.iot.iot_library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

public class BitmapUtil {

    /**
     * 从bitmap中心点裁剪正方形
     *
     * @param bitmap
     * @param size
     * @return
     */
    public static Bitmap cropImg(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int hight = bitmap.getHeight();
        Bitmap bit = null;
        int x = 0;
        int y = 0;
        int w = 0;
        int h = 0;
        // The square side is the shorter dimension, centered on the longer one. For example,
        // 400x300 gives x=50, y=0 and a 300x300 square.
        if (width > hight) {
            x = (width - hight) / 2;
            y = 0;
            w = hight;
            h = hight;
        } else {
            x = 0;
            y = (hight - width) / 2;
            w = width;
            h = width;
        }
        bit = Bitmap.createBitmap(bitmap, x, y, w, h);

        float rate = 0;
        Matrix matrix = new Matrix();
        // Scale factor is target size over the square side. For example, size 150 from a 300
        // square gives 0.5 and a 150x150 result.
        rate = (float) size * 1.0f / bit.getWidth();
        matrix.postScale(rate, rate);
        bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, false);
        return bit;
    }

    public static RoundedBitmapDrawable getRoundImg(Context context, Bitmap originBitmap, int px) {
        // 创建一个drawable
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), originBitmap);
        // 设置圆角弧度
        drawable.setCornerRadius(px);
        return drawable;
    }

    /**
     * 修改Bitmap透明度
     *
     * @param bitmap source
     * @param alpha  透明度，[0,1]，0表示完全透明，1表示完全不透明，超出范围时取边界值
     * @return   透明度改变后的Bitmap对象
     */
    public static Bitmap getAlplaBitmap(Bitmap bitmap, float alpha) {
        if (alpha < 0) {
            alpha = 0.0f;
        } else if (alpha > 1) {
            alpha = 1.0f;
        }
        // Holds one int per pixel, so the whole image is copied into memory, e.g. 1000x1000 needs
        // a million ints.
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];

        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());//获得图片的ARGB值

        // The cast truncates, e.g. alpha 0.5 gives 127, not 128.
        int alpha1 = (int) (alpha * 255);
        for (int i = 0; i < argb.length; i++) {
            // Puts the new alpha in the top byte and keeps the RGB bytes. Each pixel's original
            // alpha is replaced, so fully transparent pixels become visible too.
            argb[i] = (alpha1 << 24) | (argb[i] & 0x00FFFFFF);//修改最高2位的值
        }
        return Bitmap.createBitmap(argb, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
