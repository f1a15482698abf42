/*
 * Binds DrawBillActivity's pull-to-refresh list from a view tree and clears it on unbind. The
 * one-argument constructor binds against the activity's decor view. A second unbind throws,
 * because target is already null.
 */
package com.renvelor.brc.ui.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class DrawBillActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private DrawBillActivity target;

  public DrawBillActivity_ViewBinding(DrawBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawBillActivity_ViewBinding(DrawBillActivity target, View source) {
    this.target = target;

    target.prlv_bill_list = Utils.findRequiredViewAsType(source, R.id.prlv_bill_list, "field 'prlv_bill_list'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    // When the patch proxy reports this call as supported, unbind returns without clearing
    // anything.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3572, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    DrawBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlv_bill_list = null;
  }
}
