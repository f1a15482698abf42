package com.belsalin.iot.iot_library.camera.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class PlayBackTFActivity_ViewBinding implements Unbinder {
  private PlayBackTFActivity target;

  private View titleBackView;

  /**
   * Looks up views under the window's decor view, so the layout must already be set; a missing id
   * makes the lookup fail.
   */
  public PlayBackTFActivity_ViewBinding(PlayBackTFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayBackTFActivity_ViewBinding(final PlayBackTFActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.play_back_title_back, "method 'titleBack', method 'playOrPause', and method 'switchOrientation'");
    titleBackView = view;
    // One click runs titleBack, playOrPause, then switchOrientation in that order; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
        target.playOrPause();
        target.switchOrientation();
      }
    });
  }

  @Override
  public void unbind() {
    PlayBackTFActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
