/*
 * Stores the capture-image screen's views, found by id under the given root or the window's decor
 * view, into the activity's fields. No listeners are set, and a missing id leaves its field null.
 */
package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;

import com.belsalin.iot.iot_library.R;

public class IotCaptrueImageInfoActivity_ViewBinding implements Unbinder {
  private IotCaptrueImageInfoActivity target;

  public IotCaptrueImageInfoActivity_ViewBinding(IotCaptrueImageInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IotCaptrueImageInfoActivity_ViewBinding(final IotCaptrueImageInfoActivity target, View source) {
    this.target = target;
    target.tv_edit = source.findViewById(R.id.tv_edit);
    target.ll_delete_warp = source.findViewById(R.id.ll_delete_warp);
    target.llDeleteSelect = source.findViewById(R.id.ll_delete_select);
    target.checkBox = source.findViewById(R.id.checkBox);
    // Some field names differ from their ids: gridView comes from grid_view, btnAdd from
    // btn_add_tv, pressBack from press_back and theme from theme_tv.
    target.gridView = source.findViewById(R.id.grid_view);
    target.btnAdd = source.findViewById(R.id.btn_add_tv);
    target.pressBack = source.findViewById(R.id.press_back);
    target.theme = source.findViewById(R.id.theme_tv);
  }

  @Override
  public void unbind() {
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
