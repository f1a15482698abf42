/*
 * Wires the views and click handlers of a PlayBackTFActivity into the activity's fields and
 * methods, and releases them again on unbind. The constructor looks up each required view by id,
 * casts it to the expected widget type and stores it on the target. Three views also get click
 * listeners that call switchOrientation, playOrPause and titleBack on the activity. unbind must
 * run at most once: it nulls every bound field, detaches the three listeners and marks the binding
 * as cleared.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class PlayBackTFActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PlayBackTFActivity target;

  /**
   * Kept only so that unbind can remove the click listener installed on this view.
   */
  private View switchOrientationView;

  private View pausePlayView;

  private View titleBackView;

  /**
   * Binds against the window's decor view, so any view in the activity's whole layout can be found
   * by id.
   */
  public PlayBackTFActivity_ViewBinding(PlayBackTFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayBackTFActivity_ViewBinding(final PlayBackTFActivity target, View source) {
    this.target = target;

    View view;
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.titleRl, "field 'titleRl'", RelativeLayout.class);
    target.titleThem = Utils.findRequiredViewAsType(source, R.id.title_them, "field 'titleThem'", TextView.class);
    target.bottomFl = Utils.findRequiredViewAsType(source, R.id.bottomFl, "field 'bottomFl'", FrameLayout.class);
    // The description string appears only in the exception thrown when the id is absent from the
    // layout, naming both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.switch_orientation, "field 'switchOrientation' and method 'switchOrientation'");
    target.switchOrientation = Utils.castView(view, R.id.switch_orientation, "field 'switchOrientation'", ImageView.class);
    switchOrientationView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous click has been
    // handled, so switchOrientation is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchOrientation();
      }
    });
    target.controlRl = Utils.findRequiredViewAsType(source, R.id.controlRl, "field 'controlRl'", RelativeLayout.class);
    target.tfStatusTv = Utils.findRequiredViewAsType(source, R.id.tfStatusTv, "field 'tfStatusTv'", TextView.class);
    target.recodeTime = Utils.findRequiredViewAsType(source, R.id.recode_time, "field 'recodeTime'", TextView.class);
    target.myhsurfaceview = Utils.findRequiredViewAsType(source, R.id.myhsurfaceview, "field 'myhsurfaceview'", GLSurfaceView.class);
    target.playImg = Utils.findRequiredViewAsType(source, R.id.playImg, "field 'playImg'", ImageView.class);
    target.playImgflag = Utils.findRequiredViewAsType(source, R.id.playImgflag, "field 'playImgflag'", ImageView.class);
    target.playPb = Utils.findRequiredViewAsType(source, R.id.playPb, "field 'playPb'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.itemPb = Utils.findRequiredViewAsType(source, R.id.itemPb, "field 'itemPb'", ProgressBar.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    // Same pattern as switch_orientation: one lookup both fills the pausePlay field and hosts the
    // click handler for playOrPause.
    view = Utils.findRequiredView(source, R.id.pause_play, "field 'pausePlay' and method 'playOrPause'");
    target.pausePlay = Utils.castView(view, R.id.pause_play, "field 'pausePlay'", ImageView.class);
    pausePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playOrPause();
      }
    });
    // play_back_title_back has no field on the activity, so the only reference to it is the one
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.play_back_title_back, "method 'titleBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is nulled, so the fields below can still be cleared
    // after the binding is marked as released.
    PlayBackTFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views once the binding is
    // released.
    target.titleRl = null;
    target.titleThem = null;
    target.bottomFl = null;
    target.switchOrientation = null;
    target.controlRl = null;
    target.tfStatusTv = null;
    target.recodeTime = null;
    target.myhsurfaceview = null;
    target.playImg = null;
    target.playImgflag = null;
    target.playPb = null;
    target.recyclerView = null;
    target.itemPb = null;
    target.seekBar = null;
    target.pausePlay = null;

    // The listeners are anonymous classes that capture target, so they are detached to stop the
    // views from holding the activity.
    switchOrientationView.setOnClickListener(null);
    switchOrientationView = null;
    pausePlayView.setOnClickListener(null);
    pausePlayView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
