/*
 * Binds the activity's RecyclerView field to the rv_list view and clears it again. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails if the
 * view is missing or has another type. unbind works once, because it nulls target before clearing
 * the field.
 */
package com.renvelor.brc.module.foods.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class RestaurantCardsActivity_ViewBinding implements Unbinder {
  private RestaurantCardsActivity target;

  public RestaurantCardsActivity_ViewBinding(RestaurantCardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RestaurantCardsActivity_ViewBinding(RestaurantCardsActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RestaurantCardsActivity target = this.target;
    // Repeated unbind calls throw rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
