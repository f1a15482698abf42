/*
 * Binds the video-call screen's five buttons and its surface view into the activity's fields, and
 * forwards clicks on four of the buttons to activity methods. The root is the given view or, by
 * default, the window's decor view. A missing field id gives null, while a missing click target
 * throws while binding.
 */
package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class IotVideoCallActivity_ViewBinding implements Unbinder {
  private IotVideoCallActivity target;

  public IotVideoCallActivity_ViewBinding(IotVideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IotVideoCallActivity_ViewBinding(final IotVideoCallActivity target, View source) {
    this.target = target;
    target.btnHangupCall = source.findViewById(R.id.btn_hangupCall);
    target.btnCapture = source.findViewById(R.id.btn_capture);
    target.btnMute = source.findViewById(R.id.btn_mute);
    target.btnSoundSwitch = source.findViewById(R.id.btn_soundSwitch);
    target.btnDoorlock = source.findViewById(R.id.btn_doorlock);
    target.surfaceView = source.findViewById(R.id.surface_view);
    // btnSoundSwitch and surfaceView get no listener here, so any behavior for them has to be set
    // up by the activity.
    Utils.findRequiredView(source, R.id.btn_mute, "method 'mute'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mute();
      }
    });
    // The hang-up button calls onBackPressed, so hanging up goes through the activity's back
    // handling.
    Utils.findRequiredView(source, R.id.btn_hangupCall, "method 'onBackPressed'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    Utils.findRequiredView(source, R.id.btn_capture, "method 'capture'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.capture();
      }
    });
    // These click handlers debounce, so a rapid second tap on any bound button is ignored until
    // the first has been handled.
    Utils.findRequiredView(source, R.id.btn_doorlock, "method 'doorLock'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doorLock();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind does not remove the listeners; it only forgets the target and throws on a second
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
