/*
 * Connects the camera settings layout to SettingMainActivity. The constructor looks up each
 * required view by id and stores the settings button and four edit texts into the activity. It
 * attaches debounced click listeners that call the activity's paramsSetting, titleBack,
 * cameraRestart, save and delete methods. The clicked views are kept in fields only so that unbind
 * can remove their listeners later. Binding must happen after the activity's layout is set, and
 * unbind works once; a second call throws.
 */
package com.peldelia.activity.ipc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

/**
 * 摄像机设置
 */
public class SettingMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and clicks; unbind sets it to null, and that null then marks
   * the bindings as cleared.
   */
  private SettingMainActivity target;
  /**
   * These five views are held only so unbind can detach their click listeners.
   */
  private View viewSetCameraSetting;
  private View viewSetCameraTitleBack;
  private View viewSetCameraRestart;
  private View viewSetCameraTitleOk;
  private View viewSetCameraDel;

  public SettingMainActivity_ViewBinding(SettingMainActivity target) {
    // The window's decor view is the search root, so the content view must already be set or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public SettingMainActivity_ViewBinding(final SettingMainActivity target, View source) {
    this.target = target;

    View view;
    // The settings button is both a field and a click target, so the same view is cast into the
    // field and also gets a listener; a missing id makes the lookup throw, with a message naming
    // the field and method.
    view = Utils.findRequiredView(source, R.id.set_camera_setting, "field 'mbtnParamSetting' and method 'paramsSetting'");
    target.mbtnParamSetting = Utils.castView(view, R.id.set_camera_setting, "field 'mbtnParamSetting'", Button.class);
    viewSetCameraSetting = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls paramsSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paramsSetting();
      }
    });
    // These four edit texts are only assigned and get no listener, so unbind just nulls them.
    target.mEditUID = Utils.findRequiredViewAsType(source, R.id.set_camera_dev_uid, "field 'mEditUID'", EditText.class);
    target.mEditUser = Utils.findRequiredViewAsType(source, R.id.set_camera_dev_uer, "field 'mEditUser'", EditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.set_camera_dev_pwd, "field 'mEditPwd'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.set_camera_dev_name, "field 'mEditName'", EditText.class);
    // Back, restart, ok and delete are method-only bindings: the activity has no field for them,
    // and only the local view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.set_camera_title_back, "method 'titleBack'");
    viewSetCameraTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_camera_restart, "method 'cameraRestart'");
    viewSetCameraRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cameraRestart();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_camera_title_ok, "method 'save'");
    viewSetCameraTitleOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_camera_del, "method 'delete'");
    viewSetCameraDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    SettingMainActivity target = this.target;
    // Reading target into a local before clearing it makes unbind single-use; a repeated call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mbtnParamSetting = null;
    target.mEditUID = null;
    target.mEditUser = null;
    target.mEditPwd = null;
    target.mEditName = null;

    // Removing the listeners breaks the link from each view to the anonymous listener, which holds
    // the activity.
    viewSetCameraSetting.setOnClickListener(null);
    viewSetCameraSetting = null;
    viewSetCameraTitleBack.setOnClickListener(null);
    viewSetCameraTitleBack = null;
    viewSetCameraRestart.setOnClickListener(null);
    viewSetCameraRestart = null;
    viewSetCameraTitleOk.setOnClickListener(null);
    viewSetCameraTitleOk = null;
    viewSetCameraDel.setOnClickListener(null);
    viewSetCameraDel = null;
  }
}
