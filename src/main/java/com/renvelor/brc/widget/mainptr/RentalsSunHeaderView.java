/*
 * Draws a sun whose size follows the PtrUIHandler callbacks: onUIPositionChange sets mPercent from
 * the pull, the start of a refresh fixes it at full size and starts a redraw loop that turns the
 * rays, and a reset shrinks it to nothing. Every position change also tells OnShowTitle whether
 * the offset is 0.
 */
package com.renvelor.brc.widget.mainptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Pull header drawing a sun that grows with the pull and turns while refreshing. Tells its listener
 * whether the page title may show (only while the header is hidden).
 */
public class RentalsSunHeaderView extends View implements PtrUIHandler {

    public interface OnShowTitle {
        void checkShow(boolean isShow);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PtrFrameLayout mPtrFrameLayout;
    private OnShowTitle mOnShowTitle;
    private float mPercent;
    private float mRotation;
    private boolean mRefreshing;

    public RentalsSunHeaderView(Context context) {
        super(context);
        mPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setUp(PtrFrameLayout ptrFrameLayout) {
        mPtrFrameLayout = ptrFrameLayout;
    }

    public void setOnShowTitleListenr(OnShowTitle onShowTitle) {
        mOnShowTitle = onShowTitle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always 72 dp tall, whatever the parent asks, for example 144 px at density
        // 2.
        int height = (int) (72 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Full size comes at a pull of one header height, and longer pulls are capped; with a 144
        // px header the radius tops out at 24 px.
        float r = getHeight() / 6f * Math.min(1f, mPercent);
        canvas.drawCircle(cx, cy, r, mPaint);
        canvas.save();
        canvas.rotate(mRotation, cx, cy);
        for (int i = 0; i < 8; i++) {
            // Eight rays, 45° apart, running from 1.4 to 1.9 radii from the center.
            canvas.drawLine(cx, cy - r * 1.4f, cx, cy - r * 1.9f, mPaint);
            canvas.rotate(45, cx, cy);
        }
        canvas.restore();
        if (mRefreshing) {
            // Each frame adds 6° and asks for a redraw in 16 ms, so one turn takes 60 frames,
            // until mRefreshing is cleared.
            mRotation = (mRotation + 6) % 360;
            postInvalidateDelayed(16);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mRefreshing = false;
        mPercent = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mRefreshing = true;
        mPercent = 1;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Only stops the turning; the sun stays at full size until onUIReset.
        mRefreshing = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, int offset, int headerHeight) {
        mPercent = headerHeight == 0 ? 0 : offset / (float) headerHeight;
        if (mOnShowTitle != null) {
            mOnShowTitle.checkShow(offset == 0);
        }
        invalidate();
    }
}
