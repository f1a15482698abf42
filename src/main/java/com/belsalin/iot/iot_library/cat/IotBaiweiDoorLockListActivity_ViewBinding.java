/*
 * Fills the door-lock list screen's view fields by id from the given root, which the one-argument
 * constructor takes from the window's decor view. Only fields are bound, with no listeners, and a
 * missing id leaves its field null.
 */
package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;

import com.belsalin.iot.iot_library.R;

public class IotBaiweiDoorLockListActivity_ViewBinding implements Unbinder {
  private IotBaiweiDoorLockListActivity target;

  public IotBaiweiDoorLockListActivity_ViewBinding(IotBaiweiDoorLockListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IotBaiweiDoorLockListActivity_ViewBinding(final IotBaiweiDoorLockListActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.backTV = source.findViewById(R.id.backTV);
    target.backIV = source.findViewById(R.id.backIV);
    target.menuTV = source.findViewById(R.id.menuTV);
    target.menuIV = source.findViewById(R.id.menuIV);
    target.listView = source.findViewById(R.id.listView);
    target.llNoFind = source.findViewById(R.id.llNoFind);
    target.txtNoFind = source.findViewById(R.id.txtNoFind);
  }

  @Override
  public void unbind() {
    // The target can be cleared only once, so unbind must be called a single time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
