/*
 * Connects BindPhoneActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up each required view, stores it in the activity and attaches listeners that
 * forward focus changes and clicks to the activity's methods, keeping the listener-carrying views
 * in fields. unbind reverses this once, clearing the activity's view fields and removing each
 * listener.
 */
package com.renvelor.brc.module.third;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View registPhoneBinding;

  private View clearRegistPhoneBinding;

  private View verifyCodeBinding;

  private View nextBinding;

  /**
   * Uses the window's decor view as the root in which all views are searched.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id, so a mismatch between layout and fields
    // shows up as soon as the screen binds.
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.regist_phone, "field 'registPhone', method 'registCodeFocusChange', and method 'registPhoneFocusChange'");
    target.registPhone = Utils.castView(view, R.id.regist_phone, "field 'registPhone'", EditText.class);
    registPhoneBinding = view;
    // A view holds only one focus listener, so both focus handlers share it and run in this order:
    // the phoneLine handler first, then the verifyLine handler.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.registCodeFocusChange(v, hasFocus);
        target.registPhoneFocusChange(v, hasFocus);
      }
    });
    target.registVerifyCode = Utils.findRequiredViewAsType(source, R.id.regist_verify_code, "field 'registVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_regist_phone, "field 'clearRegistPhone' and method 'clearRegistPhoneClick'");
    target.clearRegistPhone = Utils.castView(view, R.id.clear_regist_phone, "field 'clearRegistPhone'", ImageView.class);
    clearRegistPhoneBinding = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearRegistPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verifyCode, "field 'btnVerifyCode' and method 'verifyCodeClick'");
    target.btnVerifyCode = Utils.castView(view, R.id.btn_verifyCode, "field 'btnVerifyCode'", Button.class);
    verifyCodeBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyCodeClick();
      }
    });
    target.phoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'phoneLine'");
    target.verifyLine = Utils.findRequiredView(source, R.id.verify_line, "field 'verifyLine'");
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'nextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call to unbind throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBtn = null;
    target.registPhone = null;
    target.registVerifyCode = null;
    target.clearRegistPhone = null;
    target.btnVerifyCode = null;
    target.phoneLine = null;
    target.verifyLine = null;
    target.btnNext = null;

    // Removing the listeners drops the anonymous classes' references to the activity held through
    // target.
    registPhoneBinding.setOnFocusChangeListener(null);
    registPhoneBinding = null;
    clearRegistPhoneBinding.setOnClickListener(null);
    clearRegistPhoneBinding = null;
    verifyCodeBinding.setOnClickListener(null);
    verifyCodeBinding = null;
    nextBinding.setOnClickListener(null);
    nextBinding = null;
  }
}
