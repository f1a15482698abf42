/*
 * Binds BRCScanActivity's barcodeScannerView and titleTV from the given root view and sends
 * debounced backIV clicks to back(). The single-argument form uses the window's decor view as the
 * root.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class BRCScanActivity_ViewBinding implements Unbinder {
  private BRCScanActivity target;

  public BRCScanActivity_ViewBinding(BRCScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BRCScanActivity_ViewBinding(final BRCScanActivity target, View source) {
    this.target = target;
    target.barcodeScannerView = source.findViewById(R.id.barcodeScannerView);
    target.titleTV = source.findViewById(R.id.titleTV);
    // backIV is required: a layout without it makes binding throw instead of leaving a null.
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws. Bound view fields are left in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
