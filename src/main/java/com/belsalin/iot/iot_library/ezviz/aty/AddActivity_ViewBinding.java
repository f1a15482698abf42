/*
 * Binds AddActivity's back arrow, title and two add entries to its fields, and sends clicks on the
 * back arrow and both add entries to onViewClicked, which has to tell them apart by the view's id.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddActivity_ViewBinding implements Unbinder {
  private AddActivity target;

  public AddActivity_ViewBinding(AddActivity target) {
    // Looks views up in the window's decor view, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;
    target.backIV = source.findViewById(R.id.backIV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.addBw = source.findViewById(R.id.add_bw);
    target.addYs = source.findViewById(R.id.add_ys);
    // findRequiredView throws when the id is missing from the layout, while the plain findViewById
    // lookups above just leave a null field.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.add_bw, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.add_ys, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
