/*
 * Binds the add-success screen: the title and nickname input become fields, and the back and next
 * buttons forward their clicks to the activity. The root is the given view or the window's decor
 * view. A missing field id gives null, but a missing button throws while binding.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddCateyeSuccessActivity_ViewBinding implements Unbinder {
  private AddCateyeSuccessActivity target;

  public AddCateyeSuccessActivity_ViewBinding(AddCateyeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCateyeSuccessActivity_ViewBinding(final AddCateyeSuccessActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.nickNameET = source.findViewById(R.id.nickNameET);
    // Back and next have no fields here. Both call onViewClicked with the clicked view, so that
    // method must branch on the view's id.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.nextTV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the target reference is cleared, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
