package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  private View backView;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Both annotated methods use backIV, so a single listener runs back() and then complete(), in
    // that order.
    view = Utils.findRequiredView(source, R.id.backIV, "method 'back' and method 'complete'");
    backView = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Unbinding twice throws. Clearing target first marks this binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
