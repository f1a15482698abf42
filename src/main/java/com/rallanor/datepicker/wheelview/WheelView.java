/*
 * Draws text rows from a WheelViewAdapter centred on the current item, and turns vertical drags
 * into whole-row steps of that item. Row height is twice the text size, used alike for measuring,
 * drawing and dragging. ACTION_DOWN tells scroll listeners scrolling started and ACTION_UP or
 * ACTION_CANCEL that it finished; moves between them go through setCurrentItem, which clamps or
 * wraps.
 */
package com.rallanor.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rallanor.datepicker.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** A vertical wheel: shows visibleItems rows around the current item, dragged to change it. */
public class WheelView extends View {
	private WheelViewAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private float lastY;
	/**
	 * Drag distance in pixels not yet turned into whole rows; positive when the finger moves up.
	 */
	private float dragged;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		// Re-clamps the kept index against the new adapter's item count.
		setCurrentItem(currentItem);
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With no adapter or no items the index is left unchanged.
		if (count == 0) return;
		if (cyclic) {
			// Wraps negatives too: index -1 with count 12 gives ((-1 % 12) + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		currentItem = index;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemHeight() {
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) return;
		int count = adapter.getItemsCount();
		int h = itemHeight();
		float centerY = getHeight() / 2f;
		// Runs from -visibleItems/2 to visibleItems/2, so an even count such as 4 draws 5 rows.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			if (cyclic) index = ((index % count) + count) % count;
			if (index < 0 || index >= count) continue;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// A third of the text size is added to roughly centre the baseline in its row.
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f,
					centerY + i * h + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
			return true;
		case MotionEvent.ACTION_MOVE:
			dragged += lastY - event.getY();
			lastY = event.getY();
			// The cast truncates toward zero, so a partial row stays in dragged: 70 px with 32 px
			// rows gives 2 steps and keeps 6.
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
