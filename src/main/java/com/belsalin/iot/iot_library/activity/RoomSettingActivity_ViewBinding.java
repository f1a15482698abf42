/*
 * Connects RoomSettingActivity to its layout: it assigns the title, name and device-count text
 * views by id. It also sets debounced click listeners on four views that call goToChangeRoom,
 * goToChangeDevice, showDeleteDialog and back. unbind only clears the held target.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class RoomSettingActivity_ViewBinding implements Unbinder {
  private RoomSettingActivity target;

  public RoomSettingActivity_ViewBinding(RoomSettingActivity target) {
    // The one-argument form uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RoomSettingActivity_ViewBinding(final RoomSettingActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.roomNameTV = source.findViewById(R.id.roomNameTV);
    target.deviceNumTV = source.findViewById(R.id.deviceNumTV);
    // findRequiredView is given a description that names the handler method, so a missing view is
    // reported together with that method.
    Utils.findRequiredView(source, R.id.roomNameLL, "method 'goToChangeRoom'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToChangeRoom();
      }
    });
    Utils.findRequiredView(source, R.id.deviceNumLL, "method 'goToChangeDevice'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToChangeDevice();
      }
    });
    Utils.findRequiredView(source, R.id.deleteRoomTV, "method 'showDeleteDialog'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDeleteDialog();
      }
    });
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the click listeners stay attached, and only the reference to the
    // target is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
