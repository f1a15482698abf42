/*
 * Binds the landscape live-view activity's thirteen view fields and routes clicks from six views
 * to one onViewClicked, which must branch on the clicked view's id. The six are back, camera,
 * landscape toggle, record, speaker and mic. The two-argument constructor takes any root. The
 * one-argument form uses the window and must follow setContentView. unbind clears the held
 * activity once.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class YingshiCateyeLandscapeActivity_ViewBinding implements Unbinder {
  private YingshiCateyeLandscapeActivity target;

  public YingshiCateyeLandscapeActivity_ViewBinding(YingshiCateyeLandscapeActivity target) {
    // Reads from the decor view, so it fails to find views if called before the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public YingshiCateyeLandscapeActivity_ViewBinding(final YingshiCateyeLandscapeActivity target, View source) {
    this.target = target;
    // Field lookups are optional and leave nulls for absent ids. The required lookups below throw
    // instead, so a layout missing backIV or landscapeIV fails at bind time even though neither is
    // stored as a field.
    target.backTV = source.findViewById(R.id.backTV);
    target.videoSV = source.findViewById(R.id.videoSV);
    target.loadingIV = source.findViewById(R.id.loadingIV);
    target.loadingTV = source.findViewById(R.id.loadingTV);
    target.loadingLL = source.findViewById(R.id.loadingLL);
    target.recordIV = source.findViewById(R.id.recordIV);
    target.recordTV = source.findViewById(R.id.recordTV);
    target.cameraIV = source.findViewById(R.id.cameraIV);
    target.speakerIV = source.findViewById(R.id.speakerIV);
    target.micIV = source.findViewById(R.id.micIV);
    target.micIV1 = source.findViewById(R.id.micIV1);
    target.bottomLL = source.findViewById(R.id.bottomLL);
    target.rightLL = source.findViewById(R.id.rightLL);
    // Each handler is a debouncing listener, so a tap arriving while an earlier click is still
    // being delivered is dropped rather than handled twice.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cameraIV, recordIV, speakerIV and micIV are both fields above and click sources here. micIV1
    // is only a field and gets no handler.
    Utils.findRequiredView(source, R.id.cameraIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.landscapeIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.recordIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.speakerIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.micIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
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
