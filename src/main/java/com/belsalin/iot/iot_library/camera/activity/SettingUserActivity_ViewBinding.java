/*
 * Binds SettingUserActivity's name field, password field and show-password checkbox, and routes
 * clicks on press_back and user_ok to titleBack and titleOk. unbind may run only once: it nulls
 * the three fields and detaches both listeners.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class SettingUserActivity_ViewBinding implements Unbinder {
  private SettingUserActivity target;
  /**
   * Both clickable views are kept so that unbind can remove their listeners.
   */
  private View viewPressBack;
  private View viewUserOk;

  public SettingUserActivity_ViewBinding(SettingUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing from the layout or, for the fields, if the view is
   * not of the expected widget type.
   */
  public SettingUserActivity_ViewBinding(final SettingUserActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.cbxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_show_pwd, "field 'cbxShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.press_back, "method 'titleBack'");
    viewPressBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_ok, "method 'titleOk'");
    viewUserOk = view;
    // Debounced so that a quick double tap on user_ok does not trigger titleOk, and therefore the
    // confirmation dialog, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleOk();
      }
    });
  }

  @Override
  public void unbind() {
    SettingUserActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editPwd = null;
    target.cbxShowPwd = null;

    // The anonymous listeners capture target, so they are removed together with the stored views.
    viewPressBack.setOnClickListener(null);
    viewPressBack = null;
    viewUserOk.setOnClickListener(null);
    viewUserOk = null;
  }
}
