/*
 * Prepares pictures for upload in stages: comp samples a large bitmap down by a whole-number
 * factor, then compressImage lowers the JPEG quality until the encoded size fits. zoomImg scales
 * by the longer side instead, and returns the same bitmap when no scaling is needed. getBigPhoto
 * shows a bitmap in a full-screen dialog.
 */
package com.renvelor.brc.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Scales and compresses pictures before they are uploaded, and shows one full screen.
 */
public class ImageUtils {

    /** Scales the bitmap down so that its longer side is at most maxSize; smaller ones stay as they are. */
    public static Bitmap zoomImg(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        // Example: 2000 x 1000 with maxSize 1000 gives scale 0.5 and a 1000 x 500 result.
        float scale = (float) maxSize / longer;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The filter flag smooths the pixels while scaling down.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** JPEG-compresses the bitmap until it is at most 100 KB. */
    public static Bitmap compressImage(Bitmap image) {
        return compressImage(image, 100);
    }

    /** JPEG-compresses the bitmap, lowering the quality in steps of 10, until it is at most maxKb KB. */
    public static Bitmap compressImage(Bitmap image, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer kilobytes, so anything under 101 KB passes a limit of 100; the quality stops at
        // 10 even when the size never fits, after at most ten encodings.
        while (baos.toByteArray().length / 1024 > maxKb && quality > 10) {
            // reset empties the stream so each encoding is measured alone.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Decoded back into a bitmap, so the caller gets the quality loss, not the small byte
        // count.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /** Samples the bitmap down to about 480 x 800 and then compresses it to at most 100 KB. */
    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Example: 2400 x 3200 gives max(5, 4) = 5, which the decoder rounds down to the power of
        // two 4, giving 600 x 800; small pictures keep 1.
        int sample = Math.max(1, Math.max(options.outWidth / 480, options.outHeight / 800));
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return compressImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options));
    }

    /** Shows the bitmap full screen; a tap closes it. */
    public static void getBigPhoto(Activity activity, Bitmap bitmap) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // The picture fills the dialog, so a tap anywhere dismisses it.
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
