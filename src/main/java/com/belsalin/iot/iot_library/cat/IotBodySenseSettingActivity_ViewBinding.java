/*
 * Binds the body-sense settings screen: each setting is a pair of a text view that shows its value
 * and a row container, plus the body-sense switch. Views are looked up by id under the root, which
 * defaults to the window's decor view, and a missing id leaves a null field.
 */
package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;

import com.belsalin.iot.iot_library.R;

public class IotBodySenseSettingActivity_ViewBinding implements Unbinder {
  private IotBodySenseSettingActivity target;

  public IotBodySenseSettingActivity_ViewBinding(IotBodySenseSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IotBodySenseSettingActivity_ViewBinding(final IotBodySenseSettingActivity target, View source) {
    this.target = target;
    target.backIV = source.findViewById(R.id.backIV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.menuIV = source.findViewById(R.id.menuIV);
    // Field names are the camel-case form of their ids; for example, tvAlarmTime comes from
    // tv_alarm_time and llAlarmTime from ll_alarm_time.
    target.tvAlarmTime = source.findViewById(R.id.tv_alarm_time);
    target.llAlarmTime = source.findViewById(R.id.ll_alarm_time);
    target.tvSensitivity = source.findViewById(R.id.tv_sensitivity);
    target.llSensitivity = source.findViewById(R.id.ll_sensitivity);
    target.tvAlarmMode = source.findViewById(R.id.tv_alarm_mode);
    target.llAlarmMode = source.findViewById(R.id.ll_alarm_mode);
    target.tvPhotoNums = source.findViewById(R.id.tv_photo_nums);
    target.llPhotoNums = source.findViewById(R.id.ll_photo_nums);
    target.tvAlrmRingSelect = source.findViewById(R.id.tv_alrm_ring_select);
    target.llAlrmRingSelect = source.findViewById(R.id.ll_alrm_ring_select);
    target.tvVoiceLevel = source.findViewById(R.id.tv_voice_level);
    target.llVoiceLevel = source.findViewById(R.id.ll_voice_level);
    target.swithchBodySense = source.findViewById(R.id.swithch_body_sense);
  }

  @Override
  public void unbind() {
    // unbind only forgets the activity, and the view fields are not cleared; calling it twice
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
