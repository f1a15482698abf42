/*
 * Connects AddEquipmentActivity to its views: menuIV is assigned, and the back and menu icons get
 * debounced click listeners that call back() and onViewClicked(). unbind only drops the target
 * reference.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddEquipmentActivity_ViewBinding implements Unbinder {
  private AddEquipmentActivity target;

  public AddEquipmentActivity_ViewBinding(AddEquipmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEquipmentActivity_ViewBinding(final AddEquipmentActivity target, View source) {
    this.target = target;
    // Plain findViewById leaves menuIV null if the layout lacks it, whereas findRequiredView below
    // fails with the quoted description when a view is missing.
    target.menuIV = source.findViewById(R.id.menuIV);
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.menuIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
