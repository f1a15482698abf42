/*
 * Binds the five views of the member permission screen into the activity's fields. Debounced
 * clicks on the menu icon, the two tabs and the back view are routed to showMenu,
 * selectDevicePage, selectScenePage and back.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class MemberPermissionSettingActivity_ViewBinding implements Unbinder {
  private MemberPermissionSettingActivity target;

  public MemberPermissionSettingActivity_ViewBinding(MemberPermissionSettingActivity target) {
    // Uses the decor view as the source, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public MemberPermissionSettingActivity_ViewBinding(final MemberPermissionSettingActivity target, View source) {
    this.target = target;
    // Plain findViewById leaves a field null if its id is missing. The click targets below go
    // through findRequiredView, which throws in that case.
    target.devicePerTV = source.findViewById(R.id.devicePerTV);
    target.scenePerTV = source.findViewById(R.id.scenePerTV);
    target.perContainerVP = source.findViewById(R.id.perContainerVP);
    target.menuIV = source.findViewById(R.id.menuIV);
    target.titleTV = source.findViewById(R.id.titleTV);
    Utils.findRequiredView(source, R.id.menuIV, "method 'showMenu'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMenu();
      }
    });
    Utils.findRequiredView(source, R.id.devicePerTV, "method 'selectDevicePage'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDevicePage();
      }
    });
    Utils.findRequiredView(source, R.id.scenePerTV, "method 'selectScenePage'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectScenePage();
      }
    });
    Utils.findRequiredView(source, R.id.back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing only nulls the target, so the listeners stay attached to the views; a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
