/*
 * Stores the peephole alarm list screen's views, found by id under the given root or the window's
 * decor view, into the activity's fields. No listeners are attached here, and a view that is
 * absent leaves its field null.
 */
package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;

import com.belsalin.iot.iot_library.R;

public class IotPeepHoleAlarmListActivity_ViewBinding implements Unbinder {
  private IotPeepHoleAlarmListActivity target;

  public IotPeepHoleAlarmListActivity_ViewBinding(IotPeepHoleAlarmListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IotPeepHoleAlarmListActivity_ViewBinding(final IotPeepHoleAlarmListActivity target, View source) {
    this.target = target;
    target.pressBack = source.findViewById(R.id.press_back);
    target.theme = source.findViewById(R.id.theme);
    target.btnAdd = source.findViewById(R.id.btn_add);
    // listView is bound to the id lv1.
    target.listView = source.findViewById(R.id.lv1);
    target.noMsg = source.findViewById(R.id.no_msg);
    target.checkBox = source.findViewById(R.id.checkBox);
    target.llDeleteSelect = source.findViewById(R.id.ll_delete_select);
    target.ll_delete_warp = source.findViewById(R.id.ll_delete_warp);
    target.tvEdit = source.findViewById(R.id.tv_edit);
  }

  @Override
  public void unbind() {
    // The fields keep their views after unbind; only the target reference is dropped, and a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
