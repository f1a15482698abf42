package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddEquipmentActivity_ViewBinding implements Unbinder {
  private AddEquipmentActivity target;

  private View backIV;

  /**
   * Views are looked up inside the activity's decor view.
   */
  public AddEquipmentActivity_ViewBinding(AddEquipmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEquipmentActivity_ViewBinding(final AddEquipmentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no backIV.
    backIV = Utils.findRequiredView(source, R.id.backIV, "method 'back' and method 'onViewClicked'");
    view = backIV;
    // A single listener runs back() and then onViewClicked(), in that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding may happen only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backIV.setOnClickListener(null);
    backIV = null;
  }
}
