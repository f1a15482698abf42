/*
 * Finds the pull-to-refresh list by id in a view tree, stores it in HouseHSActivity's field, and
 * clears that field on unbind.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class HouseHSActivity_ViewBinding implements Unbinder {
  private HouseHSActivity target;

  @UiThread
  public HouseHSActivity_ViewBinding(HouseHSActivity target) {
    // With no view given, it searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseHSActivity_ViewBinding(HouseHSActivity target, View source) {
    this.target = target;

    target.prlvHouseList = Utils.findRequiredViewAsType(source, R.id.prlv_house_list, "field 'prlvHouseList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseHSActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlvHouseList = null;
  }
}
