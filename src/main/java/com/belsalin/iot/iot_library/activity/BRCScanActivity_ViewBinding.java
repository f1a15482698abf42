package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Wires the backIV click to back(), with the same click debouncing as the other bindings.
 */
public class BRCScanActivity_ViewBinding implements Unbinder {
  private BRCScanActivity target;

  private View backView;

  public BRCScanActivity_ViewBinding(BRCScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BRCScanActivity_ViewBinding(final BRCScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIV, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind can run only once; a second call throws. The back view's listener is removed so it no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
