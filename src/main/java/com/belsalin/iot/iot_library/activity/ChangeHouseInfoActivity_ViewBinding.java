package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class ChangeHouseInfoActivity_ViewBinding implements Unbinder {
  private ChangeHouseInfoActivity target;

  private View viewSaveTV;

  public ChangeHouseInfoActivity_ViewBinding(ChangeHouseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeHouseInfoActivity_ViewBinding(final ChangeHouseInfoActivity target, View source) {
    this.target = target;

    View view;
    // The view is required, so a layout without saveTV fails here at bind time.
    view = Utils.findRequiredView(source, R.id.saveTV, "method 'saveHouseInfo' and method 'back'");
    viewSaveTV = view;
    // Both click handlers are bound to the same save view
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each click runs saveHouseInfo and then back, in that order.
        target.saveHouseInfo();
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSaveTV.setOnClickListener(null);
    viewSaveTV = null;
  }
}
