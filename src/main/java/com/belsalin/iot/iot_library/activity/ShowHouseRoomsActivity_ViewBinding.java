package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Wires the backIV click for ShowHouseRoomsActivity.
 */
public class ShowHouseRoomsActivity_ViewBinding implements Unbinder {
  private ShowHouseRoomsActivity target;

  private View backView;

  public ShowHouseRoomsActivity_ViewBinding(ShowHouseRoomsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowHouseRoomsActivity_ViewBinding(final ShowHouseRoomsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIV, "method 'back'");
    backView = view;
    // The debouncing listener drops quick repeat taps on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing the listener releases the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
