/*
 * Wires ChangeHouseInfoActivity to its layout: the one-argument constructor uses the window's
 * decor view as root, assigns the title and edit fields, and routes taps on save and back to the
 * activity through debouncing listeners. unbind only drops the target reference.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class ChangeHouseInfoActivity_ViewBinding implements Unbinder {
  private ChangeHouseInfoActivity target;

  public ChangeHouseInfoActivity_ViewBinding(ChangeHouseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeHouseInfoActivity_ViewBinding(final ChangeHouseInfoActivity target, View source) {
    this.target = target;
    // Plain findViewById leaves a field null if the id is absent from the layout.
    target.titleTV = source.findViewById(R.id.titleTV);
    target.houseInfoET = source.findViewById(R.id.houseInfoET);
    // Unlike the fields, these views are required; a missing id throws with a message naming the
    // bound method.
    Utils.findRequiredView(source, R.id.saveTV, "method 'saveHouseInfo'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveHouseInfo();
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
    // Calling unbind a second time throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
