/*
 * Looks up the three login views in the activity's view tree, assigns them to its fields and sends
 * debounced login-button clicks to login(); unbind only drops the target reference.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Defaults the source to the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;
    target.usernameET = source.findViewById(R.id.phone_number);
    target.passwordET = source.findViewById(R.id.password);
    target.loginBT = source.findViewById(R.id.loginBT);
    // findRequiredView throws if loginBT is missing; the debouncing listener drops rapid repeat
    // taps.
    Utils.findRequiredView(source, R.id.loginBT, "method 'login'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
