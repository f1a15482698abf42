/*
 * Looks up the add-peephole screen's views by id under the given root and stores them in the
 * activity's fields; no listeners are set. The one-argument constructor uses the window's decor
 * view as root, so it must run after the content view is set. A field stays null when the layout
 * lacks its id.
 */
package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;

import com.belsalin.iot.iot_library.R;

public class IotAddPeepHoleActivity_ViewBinding implements Unbinder {
  private IotAddPeepHoleActivity target;

  public IotAddPeepHoleActivity_ViewBinding(IotAddPeepHoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IotAddPeepHoleActivity_ViewBinding(final IotAddPeepHoleActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.backIV = source.findViewById(R.id.backIV);
    target.iv_step = source.findViewById(R.id.iv_step);
    target.tv_wifi_notice = source.findViewById(R.id.tv_wifi_notice);
    target.iv_notice_info = source.findViewById(R.id.iv_notice_info);
    target.tv_notice = source.findViewById(R.id.tv_notice);
    target.ll_edittext = source.findViewById(R.id.ll_edittext);
    target.et_wifi_name = source.findViewById(R.id.et_wifi_name);
    target.et_wifi_pwd = source.findViewById(R.id.et_wifi_pwd);
    target.tv_confirm_info = source.findViewById(R.id.tv_confirm_info);
  }

  @Override
  public void unbind() {
    // unbind only drops the target reference, and the activity's view fields keep their values; a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
