/*
 * Connects AllHomeTabActivity's annotated view fields and click handler to its layout. The
 * constructor finds each required view in source (the window's decor view for the one-argument
 * form) and stores it in the activity. It also gives the title and the return button debounced
 * listeners that call onViewClicked. unbind reverses all of this and throws if called twice. The
 * click listeners and unbind first ask PatchProxy for a replacement, as in the activity.
 */
package com.renvelor.brc.ui.homepage.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AllHomeTabActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private AllHomeTabActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View tvTitleView;
  private View returnBtnView;
  @UiThread
  public AllHomeTabActivity_ViewBinding(AllHomeTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllHomeTabActivity_ViewBinding(final AllHomeTabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // DebouncingOnClickListener ignores clicks arriving too close together, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void doClick(View clicked) {
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 4632, new Class[]{View.class}, Void.TYPE).isSupported){
          return;
        }
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", RelativeLayout.class);
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void doClick(View clicked) {
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 4633, new Class[]{View.class}, Void.TYPE).isSupported){
          return;
        }
        target.onViewClicked(clicked);
      }
    });
    target.rvModules = Utils.findRequiredViewAsType(source, R.id.rv_modules, "field 'rvModules'", RecyclerView.class);
    target.reLoadingHit = Utils.findRequiredViewAsType(source, R.id.reLoading_hit, "field 'reLoadingHit'", TextView.class);
    target.reLoading = Utils.findRequiredViewAsType(source, R.id.reLoading, "field 'reLoading'", Button.class);
    target.commonPageState = Utils.findRequiredViewAsType(source, R.id.common_page_state, "field 'commonPageState'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4631, new Class[0], Void.TYPE).isSupported){
      return;
    }
    AllHomeTabActivity target = this.target;
    // A second unbind fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.returnBtn = null;
    target.rvModules = null;
    target.reLoadingHit = null;
    target.reLoading = null;
    target.commonPageState = null;

    // Listeners are removed so the detached views no longer call into the activity.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
  }
}
