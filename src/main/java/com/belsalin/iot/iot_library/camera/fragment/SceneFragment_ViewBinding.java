/*
 * Connects SceneFragment's view fields and click handlers to an inflated layout, and later undoes
 * that. The constructor looks up each required view by id and casts it into the matching fragment
 * field. For the five buttons it also installs a debouncing listener that calls the fragment
 * method of the same name, and it keeps each clicked view so unbind can detach it. unbind clears
 * the fragment fields and listeners and may run only once.
 */
package com.belsalin.iot.iot_library.camera.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class SceneFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then finds it null and throws IllegalStateException.
   */
  private SceneFragment target;

  private View takePicView;

  private View videoTapeView;

  private View talkView;

  private View audioView;

  private View tourView;

  public SceneFragment_ViewBinding(final SceneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.play_takepic, "field 'takePic' and method 'takePic'");
    target.takePic = Utils.castView(view, R.id.play_takepic, "field 'takePic'", ImageView.class);
    takePicView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before it calls into the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePic();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_video_tape, "field 'videoTape' and method 'videoTape'");
    target.videoTape = Utils.castView(view, R.id.play_video_tape, "field 'videoTape'", ImageView.class);
    videoTapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoTape();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_talk, "field 'talk' and method 'talk'");
    target.talk = Utils.castView(view, R.id.play_talk, "field 'talk'", ImageView.class);
    talkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.talk();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_audio, "field 'audio' and method 'audio'");
    target.audio = Utils.castView(view, R.id.play_audio, "field 'audio'", ImageView.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audio();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_tour, "field 'tour' and method 'tour'");
    target.tour = Utils.castView(view, R.id.play_tour, "field 'tour'", ImageView.class);
    tourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tour();
      }
    });
    // Bound only as a field with no listener, because scene taps are delivered through the adapter
    // instead.
    target.bottomSceneRv = Utils.findRequiredViewAsType(source, R.id.play_scene_rv, "field 'bottomSceneRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind call fails fast instead of nulling the
    // fields a second time.
    this.target = null;

    target.takePic = null;
    target.videoTape = null;
    target.talk = null;
    target.audio = null;
    target.tour = null;
    target.bottomSceneRv = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // classes.
    takePicView.setOnClickListener(null);
    takePicView = null;
    videoTapeView.setOnClickListener(null);
    videoTapeView = null;
    talkView.setOnClickListener(null);
    talkView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    tourView.setOnClickListener(null);
    tourView = null;
  }
}
