package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class TransferAdminActivity_ViewBinding implements Unbinder {
  private TransferAdminActivity target;

  private View menuView;

  public TransferAdminActivity_ViewBinding(TransferAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferAdminActivity_ViewBinding(final TransferAdminActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no menuTV view, so both handlers depend on it.
    view = Utils.findRequiredView(source, R.id.menuTV, "method 'complete' and method 'back'");
    menuView = view;
    // Debounced, so a rapid second tap is dropped; each accepted tap runs complete() and then
    // back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; clearing the listener stops the view from calling into the released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
