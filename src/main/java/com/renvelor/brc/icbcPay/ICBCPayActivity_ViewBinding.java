/*
 * Wires ICBCPayActivity's three annotated views and its pay button to the layout, and undoes that
 * wiring in unbind. Each entry point first asks the patch proxy whether it handles the call, and
 * if so returns without running its own body.
 */
package com.renvelor.brc.icbcPay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ICBCPayActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private ICBCPayActivity target;

  private View btnPayView;

  /**
   * Looks views up under the window's decor view, so every id must exist in the activity's
   * content.
   */
  public ICBCPayActivity_ViewBinding(ICBCPayActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ICBCPayActivity_ViewBinding(final ICBCPayActivity target, View source) {
    this.target = target;

    // findRequired calls throw when an id is missing, naming the field or method in the message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvFeeDetail = Utils.findRequiredViewAsType(source, R.id.tv_fee_detail, "field 'tvFeeDetail'", TextView.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPayClick'");
    btnPayView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, in addition to the 1500 ms
    // check inside onPayClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 618, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 617, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    ICBCPayActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvFeeDetail = null;
    target.llPayType = null;

    // Detaching the listener drops the button's reference to the activity.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
