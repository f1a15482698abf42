/*
 * Binds ChangeHouseDevicesActivity's titleTV and devicesContainerLL from the given root view and
 * connects debounced backIV clicks to back(). The single-argument constructor passes the activity
 * window's decor view as the root.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class ChangeHouseDevicesActivity_ViewBinding implements Unbinder {
  private ChangeHouseDevicesActivity target;

  public ChangeHouseDevicesActivity_ViewBinding(ChangeHouseDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeHouseDevicesActivity_ViewBinding(final ChangeHouseDevicesActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.devicesContainerLL = source.findViewById(R.id.devicesContainerLL);
    // backIV is mandatory here: findRequiredView throws if the layout lacks it, unlike the
    // findViewById lookups above.
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call. View fields on the activity are not cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
