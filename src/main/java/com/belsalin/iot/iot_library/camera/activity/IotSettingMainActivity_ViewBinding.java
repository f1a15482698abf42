/*
 * Connects IotSettingMainActivity to its layout, ButterKnife-style. The constructor looks up each
 * required view under a root view, stores the field views in the activity, and attaches debouncing
 * click listeners that call the activity's handler methods. unbind reverses this: it clears the
 * activity's fields, detaches every listener and drops the target, so a binding can be unbound
 * only once.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class IotSettingMainActivity_ViewBinding implements Unbinder {
  private IotSettingMainActivity target;

  /**
   * Views kept only so unbind can detach their click listeners later.
   */
  private View settingView;

  private View titleBackView;

  private View restartView;

  private View titleOkView;

  private View deleteView;

  public IotSettingMainActivity_ViewBinding(IotSettingMainActivity target) {
    // Binds against the activity's whole decor view, so every required ID must exist somewhere in
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  public IotSettingMainActivity_ViewBinding(final IotSettingMainActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and method involved and are used in the error raised
    // when a required view is missing.
    view = Utils.findRequiredView(source, R.id.set_camera_setting, "field 'mbtnParamSetting' and method 'paramsSetting'");
    target.mbtnParamSetting = Utils.castView(view, R.id.set_camera_setting, "field 'mbtnParamSetting'", Button.class);
    settingView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before the activity handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paramsSetting();
      }
    });
    target.mEditUID = Utils.findRequiredViewAsType(source, R.id.set_camera_dev_uid, "field 'mEditUID'", EditText.class);
    target.mEditUser = Utils.findRequiredViewAsType(source, R.id.set_camera_dev_uer, "field 'mEditUser'", EditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.set_camera_dev_pwd, "field 'mEditPwd'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.set_camera_dev_name, "field 'mEditName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_camera_title_back, "method 'titleBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_camera_restart, "method 'cameraRestart'");
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraRestart();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_camera_title_ok, "method 'save'");
    titleOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_camera_del, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    IotSettingMainActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mbtnParamSetting = null;
    target.mEditUID = null;
    target.mEditUser = null;
    target.mEditPwd = null;
    target.mEditName = null;

    // Each click view had a listener set in the constructor, so none of these fields is null on
    // the first unbind.
    settingView.setOnClickListener(null);
    settingView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    restartView.setOnClickListener(null);
    restartView = null;
    titleOkView.setOnClickListener(null);
    titleOkView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
