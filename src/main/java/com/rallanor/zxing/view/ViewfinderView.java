/*
 * Dims everything outside a centred square, two thirds of the view's shorter side, with four
 * translucent rectangles. While scanning, it draws a green bar that steps down the square and
 * schedules a redraw every 20 ms. setIsScanning turns the bar on or off.
 */
package com.rallanor.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** Darkens the preview outside a centred square frame; while scanning a laser line moves down it. */
public class ViewfinderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isScanning = true;
	private int laserY;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsScanning(boolean isScanning) {
		this.isScanning = isScanning;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int side = Math.min(getWidth(), getHeight()) * 2 / 3;
		Rect frame = new Rect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, getWidth(), frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
		if (isScanning && side > 0) {
			paint.setColor(Color.GREEN);
			// Moves 5 px per frame and wraps at the side length: with side 600 the bar goes 0, 5,
			// … 595, then 0; only the square area is redrawn.
			laserY = (laserY + 5) % side;
			canvas.drawRect(frame.left, frame.top + laserY, frame.right, frame.top + laserY + 4, paint);
			postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
		}
	}
}
