package com.belsalin.iot.iot_library.ezviz.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Wires the backIV click to target.back(). unbind may run only once; it clears the listener so the
 * view no longer holds the activity.
 */
public class EzvizCaptureActivity_ViewBinding implements Unbinder {
  private EzvizCaptureActivity target;

  private View backIV;

  public EzvizCaptureActivity_ViewBinding(EzvizCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EzvizCaptureActivity_ViewBinding(final EzvizCaptureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIV, "method 'back'");
    backIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backIV.setOnClickListener(null);
    backIV = null;
  }
}
