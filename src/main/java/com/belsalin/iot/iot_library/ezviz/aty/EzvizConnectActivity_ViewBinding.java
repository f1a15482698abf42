/*
 * Binds EzvizConnectActivity's next and introduce buttons, title and back arrow, and routes clicks
 * on back, next and introduce to onViewClicked, which chooses by the clicked view's id.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class EzvizConnectActivity_ViewBinding implements Unbinder {
  private EzvizConnectActivity target;

  public EzvizConnectActivity_ViewBinding(EzvizConnectActivity target) {
    // Searches the activity's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EzvizConnectActivity_ViewBinding(final EzvizConnectActivity target, View source) {
    this.target = target;
    target.btnNext = source.findViewById(R.id.btnNext);
    target.btnIntroduce = source.findViewById(R.id.btnIntroduce);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.backIV = source.findViewById(R.id.backIV);
    // Each click view is fetched with findRequiredView, which throws if the layout lacks the id,
    // and is wrapped in a debouncing listener that drops a second tap arriving before the first is
    // handled.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.btnIntroduce, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
