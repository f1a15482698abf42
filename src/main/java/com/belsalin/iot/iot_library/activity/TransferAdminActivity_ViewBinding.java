/*
 * Connects TransferAdminActivity's views and click handlers to the inflated layout. The
 * one-argument constructor searches the window's decor view. menuTV, titleTV and menberLV are
 * looked up with plain findViewById and may be null. menuTV and backIV must exist and get
 * debounced listeners that call complete() and back(). unbind only clears the stored target.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class TransferAdminActivity_ViewBinding implements Unbinder {
  private TransferAdminActivity target;

  public TransferAdminActivity_ViewBinding(TransferAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferAdminActivity_ViewBinding(final TransferAdminActivity target, View source) {
    this.target = target;
    target.menuTV = source.findViewById(R.id.menuTV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.menberLV = source.findViewById(R.id.menberLV);
    // findRequiredView throws if menuTV is missing; the text names the bound method for the error
    // message.
    Utils.findRequiredView(source, R.id.menuTV, "method 'complete'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here; the fields and listeners set on the activity are not
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
