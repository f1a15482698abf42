/*
 * Binds the peephole home screen: ten view fields are looked up by id, and click handlers on seven
 * views forward to methods of the activity. Fields use plain findViewById and stay null when an id
 * is absent. Every click target is looked up as required, so a missing one throws while binding,
 * with a message naming the method. The one-argument form uses the window's decor view as root.
 */
package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class IotPeepHoleHomeActivity_ViewBinding implements Unbinder {
  private IotPeepHoleHomeActivity target;

  public IotPeepHoleHomeActivity_ViewBinding(IotPeepHoleHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IotPeepHoleHomeActivity_ViewBinding(final IotPeepHoleHomeActivity target, View source) {
    this.target = target;
    target.pressBack = source.findViewById(R.id.press_back);
    target.theme = source.findViewById(R.id.theme);
    target.btnAdd = source.findViewById(R.id.btn_add);
    target.tvElectric = source.findViewById(R.id.tv_electric);
    target.imgMsg = source.findViewById(R.id.img_msg);
    target.alarmMsg = source.findViewById(R.id.alarm_msg);
    target.record = source.findViewById(R.id.record);
    target.llBottomMsgNum = source.findViewById(R.id.ll_bottom_msg_num);
    target.ivVideocall = source.findViewById(R.id.iv_videocall);
    target.tvBody = source.findViewById(R.id.tvBody);
    // press_back is found twice, once as a nullable field and once as a required click target.
    // Each listener debounces, so further clicks on any bound view are ignored until the current
    // click has been handled.
    Utils.findRequiredView(source, R.id.press_back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.btn_add, "method 'add'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    // alarm_msg and img_msg are also bound as fields above, so the same views serve both as fields
    // and as click targets.
    Utils.findRequiredView(source, R.id.alarm_msg, "method 'alarm_msg'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.alarm_msg();
      }
    });
    Utils.findRequiredView(source, R.id.img_msg, "method 'img_msg'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.img_msg();
      }
    });
    Utils.findRequiredView(source, R.id.record, "method 'record'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.record();
      }
    });
    // iv_videocall and tvBody share onViewClicked, which receives the clicked view and must tell
    // the two apart by its id.
    Utils.findRequiredView(source, R.id.iv_videocall, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.tvBody, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind only clears the target reference, not the fields or the listeners set above; calling
    // it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
