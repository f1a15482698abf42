/*
 * Binds a YingshiCateyeCallActivity's name, video, two button and status views, and sends taps on
 * the left and right buttons to onViewClicked, which tells them apart by view id. unbind clears
 * the held activity and throws on a repeat call.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class YingshiCateyeCallActivity_ViewBinding implements Unbinder {
  private YingshiCateyeCallActivity target;

  public YingshiCateyeCallActivity_ViewBinding(YingshiCateyeCallActivity target) {
    // Needs setContentView to have run, because the lookups read the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public YingshiCateyeCallActivity_ViewBinding(final YingshiCateyeCallActivity target, View source) {
    this.target = target;
    target.nameTV = source.findViewById(R.id.nameTV);
    target.videoSV = source.findViewById(R.id.videoSV);
    target.leftBT = source.findViewById(R.id.leftBT);
    target.rightBT = source.findViewById(R.id.rightBT);
    target.statusTV = source.findViewById(R.id.statusTV);
    // leftBT and rightBT are each looked up twice. The first lookup fills a field that may end up
    // null; the second is required and throws if the id is missing.
    Utils.findRequiredView(source, R.id.leftBT, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.rightBT, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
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
