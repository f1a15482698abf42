/*
 * Connects ICBCPayResultActivity's annotated fields and click handlers to the views of its layout.
 * The constructors look up each required view by id under a root view, which defaults to the
 * window's decor view, and assign it to the matching field. The two buttons also get debounced
 * listeners that call onRetClick and onRetryClick. unbind undoes all of this once, nulling the
 * fields and listeners, and throws if called again.
 */
package com.renvelor.brc.icbcPay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class ICBCPayResultActivity_ViewBinding implements Unbinder {
  private ICBCPayResultActivity target;

  private View retHomeView;
  private View retryView;

  public ICBCPayResultActivity_ViewBinding(ICBCPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ICBCPayResultActivity_ViewBinding(final ICBCPayResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ret_home_page, "field 'btnRetHomePage' and method 'onRetClick'");
    target.btnRetHomePage = Utils.castView(view, R.id.btn_ret_home_page, "field 'btnRetHomePage'", Button.class);
    retHomeView = view;
    // The debouncing listener keeps rapid repeat taps from calling onRetClick twice, which could
    // otherwise open two cancel dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onRetryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    ICBCPayResultActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second unbind fails instead of
    // clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivStatus = null;
    target.tv_result = null;
    target.tvTitle = null;
    target.tvOrderNum = null;
    target.tvFee = null;
    target.btnRetHomePage = null;
    target.btnRetry = null;

    // The saved button references are needed here because the activity's fields were already
    // nulled above.
    retHomeView.setOnClickListener(null);
    retHomeView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
