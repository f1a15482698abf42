/*
 * An ImageView that reports each finger lift to a listener as fractions of the view's size: a lift
 * at (150, 50) in a 300×200 view gives (0.5, 0.25).
 */
package com.rallanor.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An ImageView that reports taps with the tap point as a fraction of the view's size. */
public class PhotoView extends ImageView {

	public interface OnPhotoTapListener {
		void onPhotoTap(ImageView view, float x, float y);
	}

	private OnPhotoTapListener mListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mListener != null && getWidth() > 0 && getHeight() > 0) {
			mListener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
		}
		// Always true, and ImageView's own handling is never called, so a plain click listener set
		// on this view does not fire.
		return true;
	}
}
