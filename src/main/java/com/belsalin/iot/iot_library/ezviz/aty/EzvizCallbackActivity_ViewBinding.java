/*
 * Binds EzvizCallbackActivity's back arrow, title, animation image, call-state view, retry button
 * and finish button, and routes clicks on back, retry and finish to one onViewClicked handler that
 * switches on the view id.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class EzvizCallbackActivity_ViewBinding implements Unbinder {
  private EzvizCallbackActivity target;

  public EzvizCallbackActivity_ViewBinding(EzvizCallbackActivity target) {
    // Uses the activity's decor view as the root, so the activity's layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public EzvizCallbackActivity_ViewBinding(final EzvizCallbackActivity target, View source) {
    this.target = target;
    target.backIV = source.findViewById(R.id.backIV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.imgAnimation = source.findViewById(R.id.img_animation);
    target.callState = source.findViewById(R.id.call_state);
    target.retry = source.findViewById(R.id.retry);
    // The finish button field is bound to the view whose id is success, which is also the third
    // click target below.
    target.btnFinish = source.findViewById(R.id.success);
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.retry, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.success, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the target's fields and the listeners set above are left in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
