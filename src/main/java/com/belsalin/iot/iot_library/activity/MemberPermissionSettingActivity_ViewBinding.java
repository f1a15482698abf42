package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class MemberPermissionSettingActivity_ViewBinding implements Unbinder {
  private MemberPermissionSettingActivity target;

  private View menuIVView;

  public MemberPermissionSettingActivity_ViewBinding(MemberPermissionSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberPermissionSettingActivity_ViewBinding(final MemberPermissionSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menuIV, "method 'showMenu', method 'selectDevicePage', method 'selectScenePage', and method 'back'");
    menuIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
        target.selectDevicePage();
        target.selectScenePage();
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    menuIVView.setOnClickListener(null);
    menuIVView = null;
  }
}
