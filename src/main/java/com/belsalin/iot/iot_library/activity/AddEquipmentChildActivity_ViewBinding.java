/*
 * Connects AddEquipmentChildActivity to its layout. It looks up titleTV, recyclerView and backIV
 * in the given root view and sends debounced backIV clicks to back(). The one-argument constructor
 * uses the activity window's decor view as that root.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddEquipmentChildActivity_ViewBinding implements Unbinder {
  private AddEquipmentChildActivity target;

  public AddEquipmentChildActivity_ViewBinding(AddEquipmentChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEquipmentChildActivity_ViewBinding(final AddEquipmentChildActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.recyclerView = source.findViewById(R.id.recyclerView);
    target.backIV = source.findViewById(R.id.backIV);
    // findRequiredView throws if backIV is missing, whereas the plain findViewById calls above
    // just leave a field null.
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws. Only the target reference is dropped; the view fields on the
    // activity stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
