/*
 * Populates DeviceListActivity's four view fields from a source view and sends menuIV and backIV
 * clicks to showMenu and back. The one-argument constructor binds against the window decor view.
 * unbind only clears the target reference, throwing if it was already cleared, and leaves the
 * listeners attached.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;
    target.menuIV = source.findViewById(R.id.menuIV);
    target.countDescTV = source.findViewById(R.id.countDescTV);
    target.deviceRV = source.findViewById(R.id.deviceRV);
    target.titleTV = source.findViewById(R.id.titleTV);
    // menuIV is both stored in a field and given a debounced listener. findRequiredView reports a
    // missing id here, whereas the plain lookups above just leave null.
    Utils.findRequiredView(source, R.id.menuIV, "method 'showMenu'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMenu();
      }
    });
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
