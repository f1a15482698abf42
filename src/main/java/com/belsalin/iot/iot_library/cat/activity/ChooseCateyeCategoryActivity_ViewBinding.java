/*
 * Butter Knife binding for ChooseCateyeCategoryActivity: it sets titleTV by id and gives the back,
 * yingshi and yikang views debouncing click listeners that pass the clicked view to onViewClicked,
 * which branches on its id.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class ChooseCateyeCategoryActivity_ViewBinding implements Unbinder {
  private ChooseCateyeCategoryActivity target;

  public ChooseCateyeCategoryActivity_ViewBinding(ChooseCateyeCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCateyeCategoryActivity_ViewBinding(final ChooseCateyeCategoryActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    // findRequiredView throws when the layout lacks the id, while the plain findViewById above
    // leaves titleTV null instead.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.yingshiLL, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.yikangLL, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; clearing target does not detach the click listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
