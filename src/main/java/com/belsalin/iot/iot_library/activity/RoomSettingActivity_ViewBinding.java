package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Wires roomNameLL to the four click handlers of RoomSettingActivity and removes the listener on
 * unbind.
 */
public class RoomSettingActivity_ViewBinding implements Unbinder {
  private RoomSettingActivity target;

  private View roomNameView;

  public RoomSettingActivity_ViewBinding(RoomSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomSettingActivity_ViewBinding(final RoomSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.roomNameLL, "method 'goToChangeRoom', method 'goToChangeDevice', method 'showDeleteDialog', and method 'back'");
    roomNameView = view;
    // A single debounced listener calls all four handlers in sequence on each click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToChangeRoom();
        target.goToChangeDevice();
        target.showDeleteDialog();
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    roomNameView.setOnClickListener(null);
    roomNameView = null;
  }
}
