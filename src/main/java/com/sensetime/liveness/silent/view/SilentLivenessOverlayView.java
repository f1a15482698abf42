/*
 * Overlay whose mask is one rectangle covering the whole camera frame, from (0,0) to the camera
 * width and height.
 */
package com.sensetime.liveness.silent.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

public class SilentLivenessOverlayView extends AbstractOverlayView {

  public SilentLivenessOverlayView(Context context) {
    super(context);
  }

  public SilentLivenessOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SilentLivenessOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private RectF mRectF = new RectF();

  @Override
  protected void buildPath(Path path, int cameraWidth, int cameraHeight) {
    // buildPath stores the rectangle in mRectF, and getMaskBounds rounds that same rectangle to
    // integers; before the first buildPath the bounds are all zero.
    mRectF.set(0, 0, 1f * cameraWidth, 1f * cameraHeight);
    path.addRect(mRectF, Path.Direction.CCW);
  }

  @Override
  public Rect getMaskBounds() {
    Rect rect = new Rect();
    mRectF.round(rect);
    return rect;
  }
}
