/*
 * Wires FoodsCategoryDetailActivity's views from its layout into the activity's fields and
 * attaches click listeners to the three filter controls, forwarding them to the matching click
 * methods. Each lookup is required, so a missing view or wrong type fails during binding. The
 * three clickable views are also kept here, so that unbind can detach their listeners after
 * clearing every bound field. unbind may run only once per binding.
 */
package com.renvelor.brc.module.foods.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class FoodsCategoryDetailActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private FoodsCategoryDetailActivity target;
  
  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvOrderAllView;
  
  private View rlScoreView;
  
  private View rlNewView;
  
  public FoodsCategoryDetailActivity_ViewBinding(FoodsCategoryDetailActivity target) {
    // Searches from the window's decor view, so the views may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }
  
  /**
   * target is final because the anonymous listeners below capture it and call its click methods.
   */
  public FoodsCategoryDetailActivity_ViewBinding(final FoodsCategoryDetailActivity target, View source) {
    this.target = target;
    
    target.prlvList = Utils.<PullToRefreshListView>findRequiredViewAsType(source, R.id.prlv_list, "field 'prlvList'", PullToRefreshListView.class);
    // The description names both the field and the method, so a failure message shows everything
    // that depends on this view.
    View view = Utils.findRequiredView(source, R.id.tv_order_all, "field 'tvOrderAll' and method 'typeOrderAllClick'");
    target.tvOrderAll = Utils.<TextView>castView(view, R.id.tv_order_all, "field 'tvOrderAll'", TextView.class);
    this.tvOrderAllView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a fast double
    // tap starts only one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void doClick(View v) {
            if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 828, new Class[] { View.class }, Void.TYPE).isSupported)
              return; 
            target.typeOrderAllClick();
          }
        });
    target.tvScore = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivScoreTag = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_score_tag, "field 'ivScoreTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_score, "field 'rlScore' and method 'typeOrderScoreClick'");
    target.rlScore = Utils.<RelativeLayout>castView(view, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    this.rlScoreView = view;
    // Toggles the score sort; a debounced click prevents a double tap from flipping the direction
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void doClick(View v) {
            if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 829, new Class[] { View.class }, Void.TYPE).isSupported)
              return; 
            target.typeOrderScoreClick();
          }
        });
    target.tvNew = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.ivNewTag = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_new_tag, "field 'ivNewTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_new, "field 'rlNew' and method 'typeOrderNewClick'");
    target.rlNew = Utils.<RelativeLayout>castView(view, R.id.rl_new, "field 'rlNew'", RelativeLayout.class);
    this.rlNewView = view;
    // Toggles the newest sort, with the same debouncing as the score control.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void doClick(View v) {
            if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 830, new Class[] { View.class }, Void.TYPE).isSupported)
              return; 
            target.typeOrderNewClick();
          }
        });
    // The three tag views are bound as plain Views; the click methods only change their
    // visibility.
    target.tagAll = Utils.findRequiredView(source, R.id.tag_all, "field 'tagAll'");
    target.tagScore = Utils.findRequiredView(source, R.id.tag_score, "field 'tagScore'");
    target.tagNew = Utils.findRequiredView(source, R.id.tag_new, "field 'tagNew'");
  }
  
  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 827, new Class[0], Void.TYPE).isSupported)
      return; 
    FoodsCategoryDetailActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    
    target.prlvList = null;
    target.tvOrderAll = null;
    target.tvScore = null;
    target.ivScoreTag = null;
    target.rlScore = null;
    target.tvNew = null;
    target.ivNewTag = null;
    target.rlNew = null;
    target.tagAll = null;
    target.tagScore = null;
    target.tagNew = null;
    
    // The listeners capture the activity, so detaching them releases that reference along with the
    // stored views.
    this.tvOrderAllView.setOnClickListener(null);
    this.tvOrderAllView = null;
    this.rlScoreView.setOnClickListener(null);
    this.rlScoreView = null;
    this.rlNewView.setOnClickListener(null);
    this.rlNewView = null;
  }
}
