/*
 * Binds the three views of a MeFragmentTabsAdapter.Holder by id and clears them again on unbind.
 * The constructor looks up each view with Butter Knife's findRequiredViewAsType, which fails if a
 * view is missing or has the wrong type.
 */
package com.renvelor.brc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeFragmentTabsAdapter$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private MeFragmentTabsAdapter.Holder target;

  public MeFragmentTabsAdapter$Holder_ViewBinding(MeFragmentTabsAdapter.Holder target, View source) {
    this.target = target;

    target.ivTabs = Utils.findRequiredViewAsType(source, R.id.iv_tabs, "field 'ivTabs'", ImageView.class);
    target.tvTabs = Utils.findRequiredViewAsType(source, R.id.tv_tabs, "field 'tvTabs'", TextView.class);
    target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_tip_num, "field 'tvUnreadNum'", TextView.class);
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 157, new Class[0], void.class).isSupported) {
      return;
    }
    MeFragmentTabsAdapter.Holder target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind is detected by the check above.
    this.target = null;

    target.ivTabs = null;
    target.tvTabs = null;
    target.tvUnreadNum = null;
  }
}
