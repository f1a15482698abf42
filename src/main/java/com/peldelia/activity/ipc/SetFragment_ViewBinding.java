/*
 * Wires up SetFragment's settings panel. Each option view is looked up in the source view, stored
 * in a SetFragment field and given a click listener that forwards to the handler for its group.
 * The group number passed with each id is captured by that listener, so one switch serves every
 * option. The binding holds the fragment and source view until unbind, which may be called only
 * once.
 */
package com.peldelia.activity.ipc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

/**
 * Binds SetFragment's option texts to bottom_portrait_set_ll; each option's click goes to the
 * handler of its group (night vision, definition, mirror, brightness, contrast, motion alarm, level).
 */
public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;
  /**
   * The root view that text() searches. The constructor sets it before binding any option, because
   * every lookup reads this field.
   */
  private View source;

  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;
    this.source = source;
    target.bottomSetNightOn = text(R.id.play_set_night_vision_on, 0);
    target.bottomSetNightOff = text(R.id.play_set_night_vision_off, 0);
    target.bottomSetDefinitionHight = text(R.id.play_set_definition_high, 1);
    target.bottomSetdDefinitionGeneral = text(R.id.play_set_definition_general, 1);
    target.bottomSetDefinitionExtremeSpeed = text(R.id.play_set_definition_extreme_speed, 1);
    target.bottomMirrorVertically = text(R.id.play_set_mirror_vertically, 2);
    target.bottomMirrorHorizontal = text(R.id.play_set_mirror_horizontal, 2);
    target.bottomBrightnessHigh = text(R.id.play_set_brightness_high, 3);
    target.bottomBrightnessMiddle = text(R.id.play_set_brightness_middle, 3);
    target.bottomBrightnessLow = text(R.id.play_set_brightness_low, 3);
    target.bottomContrastRatioHigh = text(R.id.play_set_contrast_ratio_high, 4);
    target.bottomContrastRatioMiddle = text(R.id.play_set_contrast_ratio_middle, 4);
    target.bottomContrastRatioLow = text(R.id.play_set_contrast_ratio_low, 4);
    target.bottomMoveAlarmOn = text(R.id.play_set_move_alarm_on, 5);
    target.bottomMoveAlarmOff = text(R.id.play_set_move_alarm_off, 5);
    target.moveAlarmHigh = text(R.id.play_set_move_alarm_high, 6);
    target.moveAlarmMiddle = text(R.id.play_set_move_alarm_middle, 6);
    target.moveAlarmLow = text(R.id.play_set_move_alarm_low, 6);
    // These two views are only looked up and get no click handling. findRequiredViewAsType fails
    // if either id is missing or is of another type.
    target.moveAlarmLevelName = Utils.findRequiredViewAsType(source, R.id.play_set_move_level_name, "field 'moveAlarmLevelName'", TextView.class);
    target.moveAlarmLevelLl = Utils.findRequiredViewAsType(source, R.id.move_alarm_name_ll, "field 'moveAlarmLevelLl'", LinearLayout.class);
    // The delete option has no field, since only its click listener is wanted. Group 7 falls to
    // the default branch and calls setDel().
    text(R.id.play_set_delete, 7);
  }

  /**
   * Finds the required view for id, attaches a debounced listener that calls the handler chosen by
   * group, and returns the view as a TextView. For example, group 3 sends a click on any
   * brightness option to brightness(v), while any number outside 0 to 6 calls setDel().
   */
  private TextView text(int id, final int group) {
    View view = Utils.findRequiredView(source, id, "field or method of SetFragment");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        switch (group) {
          case 0: target.nightVision(v); break;
          case 1: target.definition(v); break;
          case 2: target.mirror(v); break;
          case 3: target.brightness(v); break;
          case 4: target.contrastRatio(v); break;
          case 5: target.moveAlarm(v); break;
          case 6: target.moveAlarmLevel(v); break;
          default: target.setDel(); break;
        }
      }
    });
    // A view of another type still gets its listener, but the field receives null.
    return view instanceof TextView ? (TextView) view : null;
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    source = null;
  }
}
