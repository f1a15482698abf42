/*
 * Fills the five views that FoodsAssembleActivity declares with @BindView by looking up their ids
 * in a source view, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as the source, so it must run after the content view is set. Each lookup is
 * required and throws if the id is absent or the view has another type.
 */
package com.renvelor.brc.module.foods.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class FoodsAssembleActivity_ViewBinding implements Unbinder {
  /**
   * Static hook that PatchProxy checks at the start of unbind.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private FoodsAssembleActivity target;

  public FoodsAssembleActivity_ViewBinding(FoodsAssembleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FoodsAssembleActivity_ViewBinding(FoodsAssembleActivity target, View source) {
    this.target = target;

    target.prlvList = Utils.findRequiredViewAsType(source, R.id.prlv_list, "field 'prlvList'", PullToRefreshListView.class);
    target.returnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'returnBtn'", RelativeLayout.class);
    target.tvSearch = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // When PatchProxy reports the call as supported, unbind returns here and the fields stay
    // bound.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 805, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    FoodsAssembleActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlvList = null;
    target.returnBtn = null;
    target.tvSearch = null;
    target.tvTitle = null;
    target.actionBtn = null;
  }
}
