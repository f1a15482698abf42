// Stand-in for com.sensetime.liveness.silent.view.AbstractOverlayView of the SenseTime silent-liveness sample UI
// (not served here): dims the screen outside the face area that a subclass outlines.
package com.sensetime.liveness.silent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbstractOverlayView extends View {

    private final Path path = new Path();

    public AbstractOverlayView(Context context) {
        super(context);
    }

    public AbstractOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void buildPath(Path path, int width, int height);

    public abstract Rect getMaskBounds();

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        buildPath(path, getWidth(), getHeight());
        canvas.save();
        canvas.clipOutPath(path);
        canvas.drawColor(Color.argb(128, 0, 0, 0));
        canvas.restore();
    }
}
