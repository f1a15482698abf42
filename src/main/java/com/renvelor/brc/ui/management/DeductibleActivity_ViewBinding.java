/*
 * Connects DeductibleActivity's annotated fields and its click handler to views in the layout, and
 * disconnects them again. The constructor finds both views, throws if either one is missing, and
 * sends btn_back clicks to onViewClicked through a debouncing listener. unbind clears the fields
 * and the listener, and it can be called only once.
 */
package com.renvelor.brc.ui.management;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeductibleActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  private DeductibleActivity target;

  private View btnBackView;

  public DeductibleActivity_ViewBinding(DeductibleActivity target) {
    // Uses the activity's window decor view as the root for the lookups, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DeductibleActivity_ViewBinding(final DeductibleActivity target, View source) {
    this.target = target;

    target.returnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'returnBtn'", RelativeLayout.class);
    View view;
    // The lookup fails with an exception if btn_back is missing, and the message names both the
    // field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores taps that come in too quickly after the last one, so a
    // rapid second tap does not start the payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void doClick(View v) { if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5101, new Class[]{View.class}, void.class).isSupported) return;

        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() { if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5100, new Class[0], void.class).isSupported) return;
    DeductibleActivity target = this.target;
    // A second call finds target already cleared and throws, instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.btnBack = null;

    // Removing the listener drops the reference from the view back to the activity, so the view no
    // longer holds it.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
