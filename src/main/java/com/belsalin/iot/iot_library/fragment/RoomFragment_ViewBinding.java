/*
 * Binds RoomFragment's views and click handlers by resource id. The constructor assigns seven view
 * fields and attaches debounced listeners that call five fragment methods. unbind only clears the
 * target reference.
 */
package com.belsalin.iot.iot_library.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class RoomFragment_ViewBinding implements Unbinder {
  private RoomFragment target;

  public RoomFragment_ViewBinding(final RoomFragment target, View source) {
    this.target = target;
    // Plain findViewById leaves a field null if the id is missing, while findRequiredView below
    // throws, naming the method it was binding.
    target.backIV = source.findViewById(R.id.backIV);
    target.backTV = source.findViewById(R.id.backTV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.menuIV = source.findViewById(R.id.menuIV);
    target.menuTV = source.findViewById(R.id.menuTV);
    target.roomRV = source.findViewById(R.id.roomRV);
    // The add button field and the onViewClicked handler share the addRoomTV view.
    target.btnAddRoom = source.findViewById(R.id.addRoomTV);
    Utils.findRequiredView(source, R.id.backIV, "method 'clickBack'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    Utils.findRequiredView(source, R.id.menuIV, "method 'goToCreateRoom'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToCreateRoom();
      }
    });
    Utils.findRequiredView(source, R.id.backTV, "method 'cancel'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    Utils.findRequiredView(source, R.id.menuTV, "method 'edit'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    Utils.findRequiredView(source, R.id.addRoomTV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the fragment's view fields and listeners are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
