/*
 * Binds the add-Yingshi-cateye screen's title, select icon, next button and serial text into the
 * activity's fields, and routes clicks on back, select and next to a single activity method. The
 * root is the given view or the window's decor view. Fields are null when their id is missing, but
 * a missing click target throws while binding.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddYingshiCateyeActivity_ViewBinding implements Unbinder {
  private AddYingshiCateyeActivity target;

  public AddYingshiCateyeActivity_ViewBinding(AddYingshiCateyeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddYingshiCateyeActivity_ViewBinding(final AddYingshiCateyeActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.selectIV = source.findViewById(R.id.selectIV);
    target.nextTV = source.findViewById(R.id.nextTV);
    target.serialTV = source.findViewById(R.id.serialTV);
    // backIV is only a click target, while selectIV and nextTV are both fields and click targets.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All three clicks reach onViewClicked with their view, so that method tells them apart by id.
    // Debouncing drops a fast second tap until the first has been handled.
    Utils.findRequiredView(source, R.id.selectIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.nextTV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind leaves the listeners and fields in place and throws if the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
