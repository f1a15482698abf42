/*
 * Connects LogOutActivity to its layout. It finds three required views by id and stores them in
 * the activity's fields, and it routes clicks on the logout button to logoutClick. unbind reverses
 * this and may run only once; a second call throws IllegalStateException.
 */
package com.renvelor.brc.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class LogOutActivity_ViewBinding implements Unbinder {
  private LogOutActivity target;

  private View btnLogoutView;

  public LogOutActivity_ViewBinding(LogOutActivity target) {
    // Using the window's decor view as the root means the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LogOutActivity_ViewBinding(final LogOutActivity target, View source) {
    this.target = target;

    View view;
    target.btnVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_verifyCode, "field 'btnVerifyCode'", Button.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // The logout button is kept only here, not in the activity, so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logoutClick'");
    btnLogoutView = view;
    // A debouncing listener rather than a plain one limits rapid repeated taps from calling
    // logoutClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    LogOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.btnVerifyCode = null;
    target.tvPhoneNum = null;
    target.etVerifyCode = null;

    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
