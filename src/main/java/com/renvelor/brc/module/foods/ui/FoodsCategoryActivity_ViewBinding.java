/*
 * Binds the foods category activity's RecyclerView from the inflated layout into its rvList field,
 * and clears that field again on unbind.
 */
package com.renvelor.brc.module.foods.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoodsCategoryActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private FoodsCategoryActivity target;
  
  public FoodsCategoryActivity_ViewBinding(FoodsCategoryActivity target) {
    // Uses the window's decor view as the search root, so rv_list must exist anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }
  
  public FoodsCategoryActivity_ViewBinding(FoodsCategoryActivity target, View source) {
    this.target = target;
    
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }
  
  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 810, new Class[0], Void.TYPE).isSupported)
      return; 
    FoodsCategoryActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    
    target.rvList = null;
  }
}
