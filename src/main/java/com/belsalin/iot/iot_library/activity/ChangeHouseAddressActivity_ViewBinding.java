package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds saveTV to two methods, saveAddress and back.
 */
public class ChangeHouseAddressActivity_ViewBinding implements Unbinder {
  private ChangeHouseAddressActivity target;

  private View saveView;

  public ChangeHouseAddressActivity_ViewBinding(ChangeHouseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeHouseAddressActivity_ViewBinding(final ChangeHouseAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // A single click runs saveAddress and then back, in that order.
    view = Utils.findRequiredView(source, R.id.saveTV, "method 'saveAddress' and method 'back'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAddress();
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind can run only once; a second call throws. Removing the listener drops the handler that
    // refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
