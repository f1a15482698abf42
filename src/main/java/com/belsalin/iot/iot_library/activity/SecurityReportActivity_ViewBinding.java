/*
 * Connects the activity's house-selector and back controls, found under a given root view, to its
 * showHouse and back methods, and keeps both views so unbind can remove those listeners again.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Wires the moreHouseLL and backIV clicks for SecurityReportActivity.
 */
public class SecurityReportActivity_ViewBinding implements Unbinder {
  private SecurityReportActivity target;

  private View moreHouseView;

  private View backView;

  public SecurityReportActivity_ViewBinding(SecurityReportActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SecurityReportActivity_ViewBinding(final SecurityReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the method if the id is missing from the root.
    view = Utils.findRequiredView(source, R.id.moreHouseLL, "method 'showHouse'");
    moreHouseView = view;
    // The debouncing listener drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.backIV, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    moreHouseView.setOnClickListener(null);
    moreHouseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
