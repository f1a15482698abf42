/*
 * Wires EzvizRemotePlayActivity's eight playback controls (the play button and image, talk,
 * quality, rpreviously, both video buttons and sound) to the activity's one onClick, which
 * dispatches on the view id. No view fields are assigned here; only listeners are set.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class EzvizRemotePlayActivity_ViewBinding implements Unbinder {
  private EzvizRemotePlayActivity target;

  public EzvizRemotePlayActivity_ViewBinding(EzvizRemotePlayActivity target) {
    // Resolves the ids under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public EzvizRemotePlayActivity_ViewBinding(final EzvizRemotePlayActivity target, View source) {
    this.target = target;
    // findRequiredView throws if an id is missing, so the layout used must contain all eight; each
    // tap goes through a debouncing listener that drops a repeat tap arriving before the first is
    // handled.
    Utils.findRequiredView(source, R.id.realplay_play_btn, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.realplay_play_iv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.realplay_talk_btn, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.realplay_quality_btn, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.rpreviously_btn, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.video_btn, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.video_btn_shart, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.realplay_sound_btn, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears only this reference; a second call throws, and the listeners above remain on their
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
