/*
 * Connects the activity's three bound fields to views found under a source view, which defaults to
 * the window's decor view, and sets them back to null in unbind.
 */
package com.renvelor.brc.ui.category;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class PayRecordListActivity_ViewBinding implements Unbinder {
  /**
   * Hook checked first in unbind. When PatchProxy reports the call as supported, unbind returns
   * without clearing any field.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
    private PayRecordListActivity target;

    public PayRecordListActivity_ViewBinding(PayRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayRecordListActivity_ViewBinding(PayRecordListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing or has another view type, so the layout
        // must contain all three views.
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
        target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", RelativeLayout.class);
        target.prlv_pay_list = Utils.findRequiredViewAsType(source, R.id.prlv_pay_list, "field 'prlv_pay_list'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayRecordListActivity target = this.target;
        // Because target is nulled before the fields are cleared, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAction = null;
        target.actionBtn = null;
        target.prlv_pay_list = null;
    }
}
