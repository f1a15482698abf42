package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Wires the backIV click to back(). DebouncingOnClickListener drops a click that arrives right
 * after another one.
 */
public class AddEquipmentChildActivity_ViewBinding implements Unbinder {
  private AddEquipmentChildActivity target;

  private View backView;

  public AddEquipmentChildActivity_ViewBinding(AddEquipmentChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEquipmentChildActivity_ViewBinding(final AddEquipmentChildActivity target,
                                               View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIV, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind can run only once; a second call throws. Clearing the listener drops the click
    // handler that refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
