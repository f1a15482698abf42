package com.belsalin.iot.iot_library.camera.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  private View playTakepicView;

  public SceneFragment_ViewBinding(final SceneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if play_takepic is missing from the layout.
    view = Utils.findRequiredView(source, R.id.play_takepic, "method 'takePic', method 'videoTape', method 'talk', method 'audio', and method 'tour'");
    playTakepicView = view;
    // All five handlers are bound to play_takepic, so one click runs them in this order. The
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePic();
        target.videoTape();
        target.talk();
        target.audio();
        target.tour();
      }
    });
  }

  /**
   * A second unbind throws. Clearing the listener releases the fragment reference the listener
   * holds.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    playTakepicView.setOnClickListener(null);
    playTakepicView = null;
  }
}
