/*
 * Binds AddDeviceActivity's views and click handlers: the constructor assigns deviceLV, titleTV
 * and menuTV by id, and routes taps on backIV and menuTV to back and complete through debouncing
 * listeners.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Without an explicit root view, the views are looked up in the activity window's decor view.
   */
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;
    target.deviceLV = source.findViewById(R.id.deviceLV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.menuTV = source.findViewById(R.id.menuTV);
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.menuTV, "method 'complete'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works once, since a second call throws; it only drops the target reference and leaves
    // the fields and listeners set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
