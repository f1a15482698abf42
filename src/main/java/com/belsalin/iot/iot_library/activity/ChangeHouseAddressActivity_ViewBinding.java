/*
 * Binds ChangeHouseAddressActivity's title and four address EditTexts from a root view. It wires
 * two debounced click handlers: backIV to back() and saveTV to saveAddress(). The one-argument
 * constructor uses the activity window's decor view as that root.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class ChangeHouseAddressActivity_ViewBinding implements Unbinder {
  private ChangeHouseAddressActivity target;

  public ChangeHouseAddressActivity_ViewBinding(ChangeHouseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeHouseAddressActivity_ViewBinding(final ChangeHouseAddressActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.provinceET = source.findViewById(R.id.provinceET);
    target.cityET = source.findViewById(R.id.cityET);
    target.districtET = source.findViewById(R.id.districtET);
    target.detailET = source.findViewById(R.id.detailET);
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The debouncing listener ignores further clicks until the main thread has handled the first.
    // This keeps a quick double tap on save from sending two updates.
    Utils.findRequiredView(source, R.id.saveTV, "method 'saveAddress'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAddress();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if already unbound, and clears only the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
