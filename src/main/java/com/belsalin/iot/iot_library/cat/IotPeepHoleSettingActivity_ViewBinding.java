/*
 * Connects IotPeepHoleSettingActivity to its layout: the constructor copies views into the
 * activity's package-private fields, then wires each clickable id to its @OnClick method.
 * ButterKnife.bind(activity) creates this binding. unbind only drops the reference to the
 * activity.
 */
package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class IotPeepHoleSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the binding has already been
   * released.
   */
  private IotPeepHoleSettingActivity target;

  public IotPeepHoleSettingActivity_ViewBinding(IotPeepHoleSettingActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public IotPeepHoleSettingActivity_ViewBinding(final IotPeepHoleSettingActivity target, View source) {
    this.target = target;
    // Plain findViewById leaves a field null if its id is missing, unlike the required lookups
    // below.
    target.backIV = source.findViewById(R.id.back);
    target.btnRestart = source.findViewById(R.id.btn_restart);
    target.btnDeleteDevice = source.findViewById(R.id.btn_delete_device);
    target.swithchLight = source.findViewById(R.id.swithch_light);
    target.swithchReceiveRing = source.findViewById(R.id.swithch_receive_ring);
    target.tvNick = source.findViewById(R.id.tv_nick);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.tvNet = source.findViewById(R.id.tv_net);
    target.tvRing = source.findViewById(R.id.tv_ring);
    target.tvDeviceNo = source.findViewById(R.id.tv_device_no);
    target.tvHardwareVersion = source.findViewById(R.id.tv_hardware_version);
    target.llNick = source.findViewById(R.id.ll_nick);
    target.llRingSet = source.findViewById(R.id.ll_ring_set);
    target.llBodySense = source.findViewById(R.id.ll_body_sense);
    target.llClear = source.findViewById(R.id.ll_clear);
    target.llHardwareUpdate = source.findViewById(R.id.ll_hardware_update);
    // findRequiredView throws, naming the method in its message, if the id is missing.
    // DebouncingOnClickListener ignores a repeat click in the same frame, so a double tap cannot
    // send a command twice. Ten ids are wired this way, one for each @OnClick method in the
    // activity.
    Utils.findRequiredView(source, R.id.ll_nick, "method 'llNick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llNick();
      }
    });
    Utils.findRequiredView(source, R.id.swithch_light, "method 'swithch_light'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.swithch_light();
      }
    });
    Utils.findRequiredView(source, R.id.ll_ring_set, "method 'll_ring_set'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_ring_set();
      }
    });
    Utils.findRequiredView(source, R.id.ll_body_sense, "method 'll_body_sense'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_body_sense();
      }
    });
    Utils.findRequiredView(source, R.id.btn_restart, "method 'btn_restart'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_restart();
      }
    });
    Utils.findRequiredView(source, R.id.back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.btn_delete_device, "method 'btn_delete_device'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_delete_device();
      }
    });
    Utils.findRequiredView(source, R.id.swithch_receive_ring, "method 'swithch_receive_ring'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.swithch_receive_ring();
      }
    });
    Utils.findRequiredView(source, R.id.ll_clear, "method 'll_clear'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_clear();
      }
    });
    Utils.findRequiredView(source, R.id.ll_hardware_update, "method 'll_hardware_update'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_hardware_update();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of failing silently. The click listeners stay attached and
    // still hold the activity through their captured final target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
