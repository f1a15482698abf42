/*
 * Connects FoodsFavouriteActivity.prlvList to the view with id prlv_list and sets it back to null
 * on unbind. The single-argument constructor uses the window's decor view as the root to search.
 */
package com.renvelor.brc.module.foods.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class FoodsFavouriteActivity_ViewBinding implements Unbinder {
  
  private FoodsFavouriteActivity target;
  
  public FoodsFavouriteActivity_ViewBinding(FoodsFavouriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  public FoodsFavouriteActivity_ViewBinding(FoodsFavouriteActivity target, View source) {
    this.target = target;
    
    target.prlvList = Utils.findRequiredViewAsType(source, R.id.prlv_list, "field 'prlvList'", PullToRefreshListView.class);
  }
  
  @Override
  public void unbind() {
    // If PatchProxy reports the call as supported, unbind returns at once without clearing
    // anything.
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 855, new Class[]{}, Void.TYPE).isSupported) {
      return;
    }
    FoodsFavouriteActivity target = this.target;
    // Because target is nulled below, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    this.target = null;
    
    target.prlvList = null;
    
  }
  public static ChangeQuickRedirect changeQuickRedirect;
}
