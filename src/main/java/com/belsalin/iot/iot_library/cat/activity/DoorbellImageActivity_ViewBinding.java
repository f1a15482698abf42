/*
 * Butter Knife binding for DoorbellImageActivity: it fills screenshotIV and timeTV by id and
 * routes debounced back taps to onViewClicked.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class DoorbellImageActivity_ViewBinding implements Unbinder {
  private DoorbellImageActivity target;

  public DoorbellImageActivity_ViewBinding(DoorbellImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoorbellImageActivity_ViewBinding(final DoorbellImageActivity target, View source) {
    this.target = target;
    target.screenshotIV = source.findViewById(R.id.screenshotIV);
    target.timeTV = source.findViewById(R.id.timeTV);
    // findRequiredView throws if backIV is absent, unlike the two lookups above.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; only the target reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
