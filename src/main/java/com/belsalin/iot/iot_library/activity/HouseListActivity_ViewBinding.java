/*
 * Binds HouseListActivity's title and list fields to views under a given root and routes back-icon
 * clicks to back().
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class HouseListActivity_ViewBinding implements Unbinder {
  private HouseListActivity target;

  public HouseListActivity_ViewBinding(HouseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The title and list lookups may yield null, while the back icon must exist because
   * Utils.findRequiredView fails on a missing id.
   */
  public HouseListActivity_ViewBinding(final HouseListActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.houseLV = source.findViewById(R.id.houseLV);
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Clears only the activity reference, and a second call throws.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
