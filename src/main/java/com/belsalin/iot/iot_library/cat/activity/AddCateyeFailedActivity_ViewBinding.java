/*
 * Binds only the title and tips text views of the add-failure screen by id, from the decor view by
 * default. No click handlers are set, and a missing id leaves a null field.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;

import com.belsalin.iot.iot_library.R;

public class AddCateyeFailedActivity_ViewBinding implements Unbinder {
  private AddCateyeFailedActivity target;

  public AddCateyeFailedActivity_ViewBinding(AddCateyeFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCateyeFailedActivity_ViewBinding(final AddCateyeFailedActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.tipsTV = source.findViewById(R.id.tipsTV);
  }

  @Override
  public void unbind() {
    // unbind throws if called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
