/*
 * Binds EzvizOneWifiActivity's back arrow, title, Wi-Fi name and password views,
 * password-visibility image and confirm button, and routes clicks on back, the visibility image
 * and confirm to one onViewClicked handler that switches on the view id.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class EzvizOneWifiActivity_ViewBinding implements Unbinder {
  private EzvizOneWifiActivity target;

  public EzvizOneWifiActivity_ViewBinding(EzvizOneWifiActivity target) {
    // Looks up views under the decor view, which holds the layout only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public EzvizOneWifiActivity_ViewBinding(final EzvizOneWifiActivity target, View source) {
    this.target = target;
    target.backIV = source.findViewById(R.id.backIV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.wifiName = source.findViewById(R.id.wifi_name);
    target.wifiPwd = source.findViewById(R.id.wifi_pwd);
    target.imageVisible = source.findViewById(R.id.image_visible);
    target.confirm = source.findViewById(R.id.confirm);
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the fields above, which stay null if their id is missing, these click views must
    // exist or findRequiredView throws.
    Utils.findRequiredView(source, R.id.image_visible, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
