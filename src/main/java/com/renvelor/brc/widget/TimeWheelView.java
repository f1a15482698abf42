/*
 * Scrolls a list of strings by touch and draws it around the selected row. Drags add to mOffset,
 * and whenever it passes half a row, mSelected steps by one and mOffset gives back a full row, so
 * the text follows the finger while the selection moves in whole rows. onDraw places each row by
 * its distance from mSelected plus mOffset, and lifting the finger snaps mOffset to 0 and reports
 * the result.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvelor.brc.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts (days, time slots): five rows show, the middle one is selected. Dragging moves
 * the selection; the listener hears each change while dragging and the final one on release.
 */
public class TimeWheelView extends View {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    /**
     * Number of rows the view is sized for when its height is not exact; it also sets how many
     * neighbours onDraw visits.
     */
    private static final int VISIBLE = 5;
    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    private float mOffset;
    private float mLastY;
    private final int mItemHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener mListener;

    public TimeWheelView(Context context) {
        this(context, null);
    }

    public TimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = AppUtils.dip2px(context, 40);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(AppUtils.dip2px(context, 16));
    }

    public void setData(ArrayList<String> items) {
        setItems(items);
    }

    protected void setItems(List<String> items) {
        // Keeps the caller's list itself and starts again at the first row with no drag offset;
        // null becomes an empty list so the size checks elsewhere hold.
        mItems = items == null ? new ArrayList<>() : items;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /** Selects the row without telling the listener. */
    public void setDefault(int index) {
        if (index >= 0 && index < mItems.size()) {
            mSelected = index;
            mOffset = 0;
            invalidate();
        }
    }

    public String getSelectedText() {
        // Gives empty text when there are no items, so listeners still get a non-null string.
        return mSelected < mItems.size() ? mItems.get(mSelected) : "";
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height is honoured; any other mode gets five rows, for example 5 × 40 dp.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : mItemHeight * VISIBLE;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        // Goes one row past the visible five on each side (from -3 to 3), so a row sliding in
        // during a drag is already drawn.
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mItems.size()) {
                continue;
            }
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Subtracting half of ascent plus descent moves the baseline so the glyphs are
            // centered on the row's middle.
            canvas.drawText(mItems.get(index), getWidth() / 2f, centerY + i * mItemHeight + mOffset - textOffset, mPaint);
        }
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mItems.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                int before = mSelected;
                // Example with 120 px rows: a 70 px drag down makes mOffset 70, which is over the
                // 60 px half row, so the row above is selected and mOffset becomes -50. At the
                // first or last row the loops stop, and mOffset keeps growing until release.
                while (mOffset > mItemHeight / 2f && mSelected > 0) {
                    mSelected--;
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2f && mSelected < mItems.size() - 1) {
                    mSelected++;
                    mOffset += mItemHeight;
                }
                if (before != mSelected && mListener != null) {
                    mListener.selecting(mSelected, getSelectedText());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps the selected row back to the center; endSelect fires on every release or
                // cancel, even when the selection did not change.
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    mListener.endSelect(mSelected, getSelectedText());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
