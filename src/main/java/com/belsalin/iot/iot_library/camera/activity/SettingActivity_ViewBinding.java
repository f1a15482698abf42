/*
 * Attaches click listeners for SettingActivity: press_back calls titleBack, set_camera_wifi calls
 * wifiSet and set_camera_user calls pwdSet. No fields are bound; unbind marks the binding as
 * cleared and detaches the back listener.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Only the back view is kept; the other two listeners are installed without storing the view.
   */
  private View pressBackView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from the layout, so the layout must contain all three
   * ids.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.press_back, "method 'titleBack'");
    pressBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    // Lookup and listener registration happen in one chain, so no reference to this view remains
    // after the constructor.
    Utils.findRequiredView(source, R.id.set_camera_wifi, "method 'wifiSet'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wifiSet();
      }
    });
    Utils.findRequiredView(source, R.id.set_camera_user, "method 'pwdSet'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pwdSet();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    pressBackView.setOnClickListener(null);
    pressBackView = null;
  }
}
