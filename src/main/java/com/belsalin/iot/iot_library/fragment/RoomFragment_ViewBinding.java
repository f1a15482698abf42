package com.belsalin.iot.iot_library.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds backIV to one debounced listener that calls all five handlers.
 */
public class RoomFragment_ViewBinding implements Unbinder {
  private RoomFragment target;

  private View backIVView;

  public RoomFragment_ViewBinding(final RoomFragment target, View source) {
    this.target = target;

    // Throws if the layout has no backIV.
    backIVView = Utils.findRequiredView(source, R.id.backIV, "method 'clickBack', method 'goToCreateRoom', method 'cancel', method 'edit', and method 'onViewClicked'");
    backIVView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs on every click in this fixed order. clickBack finishes the activity before the rest
        // run.
        target.clickBack();
        target.goToCreateRoom();
        target.cancel();
        target.edit();
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backIVView.setOnClickListener(null);
    backIVView = null;
  }
}
