package com.belsalin.iot.iot_library.camera.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class SettingUserActivity_ViewBinding implements Unbinder {
  private SettingUserActivity target;

  private View pressBackView;

  public SettingUserActivity_ViewBinding(SettingUserActivity target) {
    // Looks up views under the window's decor view, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SettingUserActivity_ViewBinding(final SettingUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.press_back, "method 'titleBack' and method 'titleOk'");
    pressBackView = view;
    // A click on press_back runs titleBack, then titleOk, in that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
        target.titleOk();
      }
    });
  }

  @Override
  public void unbind() {
    SettingUserActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    pressBackView.setOnClickListener(null);
    pressBackView = null;
  }
}
