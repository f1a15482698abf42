/*
 * Attaches a debounced click listener to the activity's complete button and removes it again on
 * unbind. The constructor finds the button in the given root view and keeps a reference so unbind
 * can clear the listener. Each click goes to the activity's onClick unless PatchProxy reports that
 * a patch handles the call.
 */
package com.renvelor.brc.ui.category.jiadou;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Connects the complete button of JiadouTransferOKActivity to its onClick handler, which takes no
 * arguments.
 */
public class JiadouTransferOKActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  private JiadouTransferOKActivity target;

  private View btnConfirmView;

  public JiadouTransferOKActivity_ViewBinding(JiadouTransferOKActivity target) {
    // The window's decor view is used as the root, so the button is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public JiadouTransferOKActivity_ViewBinding(final JiadouTransferOKActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4370, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4369, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    JiadouTransferOKActivity target = this.target;
    // A second unbind throws, because target is cleared here and never set again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
