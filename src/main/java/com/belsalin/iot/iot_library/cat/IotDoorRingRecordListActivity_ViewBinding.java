/*
 * Stores the door-ring record list screen's views, found by id under the given root or the
 * window's decor view, into the activity's fields. No click handlers are set here, and a missing
 * id leaves a null field.
 */
package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;

import com.belsalin.iot.iot_library.R;

public class IotDoorRingRecordListActivity_ViewBinding implements Unbinder {
  private IotDoorRingRecordListActivity target;

  public IotDoorRingRecordListActivity_ViewBinding(IotDoorRingRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IotDoorRingRecordListActivity_ViewBinding(final IotDoorRingRecordListActivity target, View source) {
    this.target = target;
    // listView, noMsg and checkBox come from the ids list_view, no_msg and check_box.
    target.listView = source.findViewById(R.id.list_view);
    target.theme = source.findViewById(R.id.theme);
    target.pressBack = source.findViewById(R.id.press_back);
    target.btnAdd = source.findViewById(R.id.btn_add);
    target.checkBox = source.findViewById(R.id.check_box);
    target.noMsg = source.findViewById(R.id.no_msg);
    target.llDeleteSelect = source.findViewById(R.id.ll_delete_select);
    target.ll_delete_warp = source.findViewById(R.id.ll_delete_warp);
    target.tv_edit = source.findViewById(R.id.tv_edit);
  }

  @Override
  public void unbind() {
    // unbind only forgets the activity and throws when called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
