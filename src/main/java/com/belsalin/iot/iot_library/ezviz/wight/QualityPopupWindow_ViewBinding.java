/*
 * Wires the four quality buttons in a QualityPopupWindow's view to its onViewClicked through one
 * shared DebouncingOnClickListener, and unbind undoes this. findRequiredView throws when an id is
 * missing from the view, naming the method in the error. A second unbind call throws. The first
 * one clears each listener and field, so the views no longer hold the popup.
 */
package com.belsalin.iot.iot_library.ezviz.wight;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class QualityPopupWindow_ViewBinding implements Unbinder {
  private QualityPopupWindow target;

  private View qualitySuperHdBtnView;

  private View qualityHdBtnView;

  private View qualityBalancedBtnView;

  private View qualityFlunetBtnView;

  public QualityPopupWindow_ViewBinding(QualityPopupWindow target, View view) {
    this.target = target;

    // Each level's button hands itself to onViewClicked, which maps its id to the level.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    qualitySuperHdBtnView = Utils.findRequiredView(view, R.id.quality_super_hd_btn, "method 'onViewClicked'");
    qualitySuperHdBtnView.setOnClickListener(click);
    qualityHdBtnView = Utils.findRequiredView(view, R.id.quality_hd_btn, "method 'onViewClicked'");
    qualityHdBtnView.setOnClickListener(click);
    qualityBalancedBtnView = Utils.findRequiredView(view, R.id.quality_balanced_btn, "method 'onViewClicked'");
    qualityBalancedBtnView.setOnClickListener(click);
    qualityFlunetBtnView = Utils.findRequiredView(view, R.id.quality_flunet_btn, "method 'onViewClicked'");
    qualityFlunetBtnView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeated call throws before it reaches the views, which are
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its reference to the target, so the button no longer keeps the
    // popup alive.
    qualitySuperHdBtnView.setOnClickListener(null);
    qualitySuperHdBtnView = null;
    qualityHdBtnView.setOnClickListener(null);
    qualityHdBtnView = null;
    qualityBalancedBtnView.setOnClickListener(null);
    qualityBalancedBtnView = null;
    qualityFlunetBtnView.setOnClickListener(null);
    qualityFlunetBtnView = null;
  }
}
