/*
 * Draws a ripple behind the layout's children. startRippleAnimation runs a ValueAnimator from 0 to
 * 1 every 3 s, forever, storing the value and invalidating. onDraw draws RINGS circles a third of
 * a cycle apart, each growing from the centre to half the shorter side and fading as it grows.
 * Children are drawn after onDraw, so the rings lie beneath them.
 */
package com.renvelor.brc.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that sends rings out from its centre while the animation runs (door searching).
 */
public class RippleLayout extends RelativeLayout {
    private static final int RINGS = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default, and the rings are drawn there.
        setWillNotDraw(false);
        mPaint.setColor(Color.parseColor("#2BB2C1"));
    }

    public void startRippleAnimation() {
        // A second start while running keeps the current animator instead of adding another.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(3000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the animator is what makes onDraw stop drawing rings.
            mAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // At progress 0.8 the rings sit at 0.8, 0.133 and 0.467 of the radius. The ring at 0.8
            // gets alpha 255 * 0.2 * 0.6 = 30, so outer rings are the faintest.
            float p = (mProgress + (float) i / RINGS) % 1f;
            mPaint.setAlpha((int) (255 * (1 - p) * 0.6f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * p, mPaint);
        }
    }
}
