/*
 * A Glide transformation that masks a loaded picture with a drawable. The drawable is drawn first
 * at the picture's size, then the picture is drawn over it with SRC_IN, so only its pixels under
 * the shape's opaque areas remain. The shape resource goes into the disk cache key, so results for
 * different shapes are cached apart.
 */
package com.belsalin.community.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/** A Glide transformation that cuts the picture to the shape of a drawable (a chat bubble). */
public class CustomShapeTransformation extends BitmapTransformation {
	private final Context context;
	private final int shapeRes;

	public CustomShapeTransformation(Context context, int shapeRes) {
		// The application context keeps the transformation from holding on to an activity.
		this.context = context.getApplicationContext();
		this.shapeRes = shapeRes;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// The output uses the source size, and outWidth and outHeight are ignored.
		int w = toTransform.getWidth(), h = toTransform.getHeight();
		// Glide's pool hands back a transparent bitmap, so areas outside the shape stay
		// see-through.
		Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Drawable shape = context.getResources().getDrawable(shapeRes);
		shape.setBounds(0, 0, w, h);
		shape.draw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// SRC_IN keeps picture pixels only where the shape has alpha, scaled by that alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(toTransform, 0, 0, paint);
		return result;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// The key must change with shapeRes, or a cached result for one shape would be served for
		// another.
		messageDigest.update(("CustomShapeTransformation" + shapeRes).getBytes());
	}
}
