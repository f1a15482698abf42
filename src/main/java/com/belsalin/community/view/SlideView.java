/*
 * A row made of a content area as wide as the screen with a button holder to its right. Opening
 * scrolls the whole row left by the holder's width to reveal the buttons. The slide is decided on
 * release: a left drag over half the holder's width opens the row, and anything less snaps it back
 * through shrink(). The listener hears of each opening and of each close that actually moved the
 * row, and callers find the two buttons by their ids.
 */
package com.belsalin.community.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;

/** A list row that slides left to show its "set manager" and "delete" buttons. */
public class SlideView extends LinearLayout {
	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_ON = 2;

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	private final LinearLayout content;
	private final LinearLayout holder;
	private final TextView setManager;
	private OnSlideListener listener;
	private boolean slidable = true;
	private float downX;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		content = new LinearLayout(context);
		holder = new LinearLayout(context);
		// Each button is 80 dp wide, converted to pixels.
		int width = (int) (80 * context.getResources().getDisplayMetrics().density);
		// Only the set-manager button is kept as a field, for the visibility and text setters. The
		// delete button is reached by its id.
		setManager = button(context, R.id.slide_set_group_manager, R.string.set_user_be_manager, 0xFF2196F3, width);
		button(context, R.id.slide_delete_group_member, R.string.delete, 0xFFF44336, width);
		// The content is as wide as the screen, so the holder starts just off screen.
		addView(content, new LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(holder, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private TextView button(Context context, int id, int text, int color, int width) {
		TextView tv = new TextView(context);
		tv.setId(id);
		tv.setText(text);
		tv.setBackgroundColor(color);
		tv.setTextColor(0xFFFFFFFF);
		tv.setGravity(android.view.Gravity.CENTER);
		holder.addView(tv, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		return tv;
	}

	public void setContentView(View view) {
		// Each call adds one more child to the content area.
		content.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener listener) {
		this.listener = listener;
	}

	public void setSilder(boolean slidable) {
		this.slidable = slidable;
	}

	public void setGroupManageOperaVisible(int visibility) {
		setManager.setVisibility(visibility);
	}

	public void setGroupManageOperaText(int resId) {
		setManager.setText(resId);
	}

	public void shrink() {
		// Only an open row moves back and notifies, so extra shrink calls stay quiet.
		if (getScrollX() != 0) {
			scrollTo(0, 0);
			if (listener != null) listener.onSlide(this, SLIDE_STATUS_OFF);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
		// Takes the gesture from the children once the finger moves more than 20 px sideways in
		// either direction, so plain taps stay with the children.
		return slidable && ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 20;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With sliding off, normal view touch handling applies.
		if (!slidable) return super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// The row does not follow the finger and only jumps on release. With a 240 px holder,
			// a left drag over 120 px opens it, while a shorter or rightward drag closes it.
			if (downX - ev.getX() > holder.getWidth() / 2f) {
				// A scroll x equal to the holder's width brings both buttons fully into view.
				scrollTo(holder.getWidth(), 0);
				if (listener != null) listener.onSlide(this, SLIDE_STATUS_ON);
			} else {
				shrink();
			}
		}
		// Every event is consumed while slidable, so the up event is sure to reach this method.
		return true;
	}
}
