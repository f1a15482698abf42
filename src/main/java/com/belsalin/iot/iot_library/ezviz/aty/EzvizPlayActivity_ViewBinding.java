/*
 * Binds EzvizPlayActivity's live-play screen to its fields: the playback surface and its tip and
 * loading views, the sound, quality, flow and mirror rows, the talk, snapshot and record controls,
 * the portrait title bar and the separate full-screen title bar. Eight play controls get debounced
 * click listeners that all call the activity's single onClick, which must dispatch on the clicked
 * view's id.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class EzvizPlayActivity_ViewBinding implements Unbinder {
  private EzvizPlayActivity target;

  public EzvizPlayActivity_ViewBinding(EzvizPlayActivity target) {
    // Searches the decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EzvizPlayActivity_ViewBinding(final EzvizPlayActivity target, View source) {
    // Each findViewById result is stored as it is, so a field stays null when its id is absent
    // from the layout, and code reading it must allow for that.
    this.target = target;
    target.titleBarPortrait = source.findViewById(R.id.title_bar_portrait);
    target.realplaySv = source.findViewById(R.id.realplay_sv);
    target.mRealPlayTipTv = source.findViewById(R.id.realplay_tip_tv);
    target.realplayPlayIv = source.findViewById(R.id.realplay_play_iv);
    target.realplayLoading = source.findViewById(R.id.realplay_loading);
    target.realplayLoadingRl = source.findViewById(R.id.realplay_loading_rl);
    target.vgPlayWindow = source.findViewById(R.id.vg_play_window);
    // realplayPlayBtn is bound here and also made clickable below, like the talk, quality, sound
    // and rpreviously buttons.
    target.realplayPlayBtn = source.findViewById(R.id.realplay_play_btn);
    target.soundLine = source.findViewById(R.id.sound_line);
    target.mRealPlaySoundBtn = source.findViewById(R.id.realplay_sound_btn);
    target.qualityLine = source.findViewById(R.id.quality_line);
    target.mRealPlayQualityBtn = source.findViewById(R.id.realplay_quality_btn);
    target.flowLine = source.findViewById(R.id.flow_line);
    target.mRealPlayFlowTv = source.findViewById(R.id.realplay_flow_tv);
    target.mirrorLine = source.findViewById(R.id.mirror_line);
    target.fullscreenButton = source.findViewById(R.id.fullscreen_button);
    target.realplayControlRl = source.findViewById(R.id.realplay_control_rl);
    target.view = source.findViewById(R.id.view);
    target.realplayTalkBtn = source.findViewById(R.id.realplay_talk_btn);
    target.takeLy = source.findViewById(R.id.take_ly);
    target.rpreviouslyBtn = source.findViewById(R.id.rpreviously_btn);
    target.rpreviouslyLy = source.findViewById(R.id.rpreviously_ly);
    target.videoBtn = source.findViewById(R.id.video_btn);
    // videoBtnStar holds the view whose id is video_btn_shart, which also gets a click listener
    // below.
    target.videoBtnStar = source.findViewById(R.id.video_btn_shart);
    target.videoLy = source.findViewById(R.id.video_ly);
    target.mRealPlayRecordLy = source.findViewById(R.id.realplay_record_ly);
    target.mRealPlayRecordIv = source.findViewById(R.id.realplay_record_iv);
    target.mRealPlayRecordTv = source.findViewById(R.id.realplay_record_tv);
    target.functionRl = source.findViewById(R.id.function_rl);
    target.backIV = source.findViewById(R.id.backIV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.menuTV = source.findViewById(R.id.menuTV);
    // The portrait header field is bound to id rl_title and the three fullPlay fields to the
    // ez_full_play_title ids, so both title bars are bound at once, each with its own title and
    // back views.
    target.headerRl = source.findViewById(R.id.rl_title);
    target.fullPlayHeaderRl = source.findViewById(R.id.ez_full_play_title_header_rl);
    target.fullPlayTitleTv = source.findViewById(R.id.ez_full_play_title_titleTV);
    target.fullPlaybackIV = source.findViewById(R.id.ez_full_play_title_backIV);
    target.rootLay = source.findViewById(R.id.lay_root);
    // findRequiredView throws if any of these eight ids is missing and names onClick in its
    // message, so the layout must contain all of them.
    Utils.findRequiredView(source, R.id.realplay_play_btn, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // realplay_play_iv is both bound to realplayPlayIv above and made clickable here.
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
    // Only this binder's reference is cleared, so a second call throws; the fields and listeners
    // stay set on the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
