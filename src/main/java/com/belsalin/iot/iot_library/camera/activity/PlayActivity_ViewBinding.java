/*
 * Ties PlayActivity's surface, overlays and menu views to their layout ids and routes clicks to
 * seven handlers. Video tape, talk, audio, take picture and tour share menuLand, and the three
 * definition options share definitionLand. Most handlers get the clicked view so they can branch
 * on it; titleBack gets none. The constructor binds plain fields first and then field-and-listener
 * pairs, and unbind must be called once to null the fields and detach every listener.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds PlayActivity's fields and click handlers to layout ids. unbind() reverses every assignment
 * and listener made here, so the two lists must stay in step when a binding is added or removed.
 */
public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; the listeners do not read it.
   */
  private PlayActivity target;

  /**
   * These view fields exist only so unbind() can detach the listeners. Several of the clickable
   * views, such as title back, title set, portrait switch, take picture and tour, have no field on
   * the activity.
   */
  private View videoTapeLandView;

  private View talkLandView;

  private View audioLandView;

  private View switchOrientationView;

  /**
   * These three definition views are kept for listener removal, and each also has a TextView field
   * on the activity.
   */
  private View highDefinitionLandView;

  private View speedDefinitionLandView;

  private View generalDefinitionLandView;

  private View titleBackView;

  private View titleSetView;

  private View switchPortraitView;

  private View takePicLandView;

  private View tourLandView;

  public PlayActivity_ViewBinding(PlayActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    // Otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each listener captures this final parameter, so the listeners keep calling the activity until
   * unbind removes them, whatever this.target holds.
   */
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text names the field in that error message.
    target.playSurface = Utils.findRequiredViewAsType(source, R.id.mysurfaceview, "field 'playSurface'", GLSurfaceView.class);
    // The portrait video view and the GL surface are separate fields, bound to vedioview and
    // mysurfaceview.
    target.videoViewPortrait = Utils.findRequiredViewAsType(source, R.id.vedioview, "field 'videoViewPortrait'", ImageView.class);
    target.currentStatusIv = Utils.findRequiredViewAsType(source, R.id.play_current_status, "field 'currentStatusIv'", ImageView.class);
    // progressView is bound as a plain View, so any widget type under play_progressLayout is
    // accepted.
    target.progressView = Utils.findRequiredView(source, R.id.play_progressLayout, "field 'progressView'");
    target.recordVideo = Utils.findRequiredViewAsType(source, R.id.play_record_video_tv, "field 'recordVideo'", TextView.class);
    target.topTitlePortrait = Utils.findRequiredViewAsType(source, R.id.play_title_rl, "field 'topTitlePortrait'", RelativeLayout.class);
    target.menuPortrait = Utils.findRequiredViewAsType(source, R.id.play_bottom_portrait_fl, "field 'menuPortrait'", FrameLayout.class);
    // These three containers are typed as RelativeLayout or FrameLayout; a different type in the
    // layout throws here.
    target.bottomMenuLandscape = Utils.findRequiredViewAsType(source, R.id.play_bottom_menu_land_rl, "field 'bottomMenuLandscape'", RelativeLayout.class);
    // Five ids share menuLand: video tape, talk, audio, take picture and tour. The handler gets
    // the clicked view, which is how it tells them apart.
    view = Utils.findRequiredView(source, R.id.play_video_tape_land, "field 'videoTapeLand' and method 'menuLand'");
    // castView checks the type of the view already found, and the same object then gets the
    // listener, so the field and the click target are one view.
    target.videoTapeLand = Utils.castView(view, R.id.play_video_tape_land, "field 'videoTapeLand'", ImageView.class);
    videoTapeLandView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // menuLand receives v, the clicked view, which for this listener is the
        // play_video_tape_land view.
        target.menuLand(v);
      }
    });
    // Talk follows the same pattern as video tape: a required lookup, a cast, storage for unbind,
    // then the menuLand listener.
    view = Utils.findRequiredView(source, R.id.play_talk_land, "field 'talkLand' and method 'menuLand'");
    target.talkLand = Utils.castView(view, R.id.play_talk_land, "field 'talkLand'", ImageView.class);
    talkLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuLand(v);
      }
    });
    // Audio is the third of the menuLand buttons that also have an ImageView field.
    view = Utils.findRequiredView(source, R.id.play_audio_land, "field 'audioLand' and method 'menuLand'");
    target.audioLand = Utils.castView(view, R.id.play_audio_land, "field 'audioLand'", ImageView.class);
    audioLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuLand(v);
      }
    });
    // The orientation switch calls switchLand, while switch_por further down calls switchPortrait;
    // these are two separate views.
    view = Utils.findRequiredView(source, R.id.play_switch_orientation, "field 'switchOrientationPortrait' and method 'switchLand'");
    target.switchOrientationPortrait = Utils.castView(view, R.id.play_switch_orientation, "field 'switchOrientationPortrait'", ImageView.class);
    switchOrientationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // switchLand gets the clicked view too, although only one view calls it.
        target.switchLand(v);
      }
    });
    // The high, extreme speed and general definition options all go to definitionLand and are told
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.paly_high_definition_land, "field 'highDefinitionLand' and method 'definitionLand'");
    // The definition options are cast to TextView, unlike the ImageView menu buttons above.
    target.highDefinitionLand = Utils.castView(view, R.id.paly_high_definition_land, "field 'highDefinitionLand'", TextView.class);
    highDefinitionLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.definitionLand(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_extreme_speed_land, "field 'speedDefinitionLand' and method 'definitionLand'");
    target.speedDefinitionLand = Utils.castView(view, R.id.play_extreme_speed_land, "field 'speedDefinitionLand'", TextView.class);
    speedDefinitionLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.definitionLand(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_general_definition_land, "field 'generalDefinitionLand' and method 'definitionLand'");
    target.generalDefinitionLand = Utils.castView(view, R.id.play_general_definition_land, "field 'generalDefinitionLand'", TextView.class);
    generalDefinitionLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.definitionLand(v);
      }
    });
    // Handler only, no field. The view is kept solely for unbind().
    view = Utils.findRequiredView(source, R.id.play_title_back, "method 'titleBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleBack();
      }
    });
    // titleSet receives the clicked view, unlike titleBack, which takes none.
    view = Utils.findRequiredView(source, R.id.play_title_set, "method 'titleSet'");
    titleSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleSet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_por, "method 'switchPortrait'");
    switchPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchPortrait(v);
      }
    });
    // Take picture and tour reach menuLand like the menu buttons above but bind no field, so the
    // activity can tell them apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.play_takepic_land, "method 'menuLand'");
    takePicLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuLand(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_tour_land, "method 'menuLand'");
    tourLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuLand(v);
      }
    });
  }

  /**
   * Requires a completed constructor, since each stored view is used without a null check.
   */
  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A second unbind() throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fifteen assignments mirror the fifteen field bindings in the constructor; a field
    // added there needs a matching null here.
    target.playSurface = null;
    target.videoViewPortrait = null;
    target.currentStatusIv = null;
    target.progressView = null;
    target.recordVideo = null;
    target.topTitlePortrait = null;
    target.menuPortrait = null;
    target.bottomMenuLandscape = null;
    target.videoTapeLand = null;
    target.talkLand = null;
    target.audioLand = null;
    target.switchOrientationPortrait = null;
    target.highDefinitionLand = null;
    target.speedDefinitionLand = null;
    // The handler-only views have no activity field, so nothing else needs clearing on the
    // activity.
    target.generalDefinitionLand = null;

    // Each listener captures the activity, so clearing them drops the views' references to it.
    videoTapeLandView.setOnClickListener(null);
    videoTapeLandView = null;
    talkLandView.setOnClickListener(null);
    talkLandView = null;
    audioLandView.setOnClickListener(null);
    audioLandView = null;
    switchOrientationView.setOnClickListener(null);
    switchOrientationView = null;
    highDefinitionLandView.setOnClickListener(null);
    highDefinitionLandView = null;
    speedDefinitionLandView.setOnClickListener(null);
    speedDefinitionLandView = null;
    generalDefinitionLandView.setOnClickListener(null);
    generalDefinitionLandView = null;
    // The five handler-only views are detached as well; skipping them would leave listeners that
    // still reach the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleSetView.setOnClickListener(null);
    titleSetView = null;
    switchPortraitView.setOnClickListener(null);
    switchPortraitView = null;
    takePicLandView.setOnClickListener(null);
    takePicLandView = null;
    // After this the binding holds no view and no activity, so binding again needs a new instance.
    tourLandView.setOnClickListener(null);
    tourLandView = null;
  }
}
