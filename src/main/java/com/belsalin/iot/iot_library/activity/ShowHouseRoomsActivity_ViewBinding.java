/*
 * Assigns the activity's titleTV and roomLV from a root view and routes backIV clicks to back().
 * unbind only clears the target and throws if called twice; the view fields and click listener
 * stay set.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class ShowHouseRoomsActivity_ViewBinding implements Unbinder {
  private ShowHouseRoomsActivity target;

  public ShowHouseRoomsActivity_ViewBinding(ShowHouseRoomsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowHouseRoomsActivity_ViewBinding(final ShowHouseRoomsActivity target, View source) {
    this.target = target;
    // findViewById leaves a field null when the id is absent, whereas findRequiredView for backIV
    // fails instead.
    target.titleTV = source.findViewById(R.id.titleTV);
    target.roomLV = source.findViewById(R.id.roomLV);
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
