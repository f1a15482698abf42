/*
 * Connects ChangePhoneNumActivity to its layout: each annotated field is filled by looking up its
 * view id under a root view. The three clickable views get listeners that call the activity's
 * onViewClicked. A lookup throws if a required view is missing or has the wrong type. unbind
 * undoes all of this and can run only once.
 */
package com.renvelor.brc.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class ChangePhoneNumActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumActivity target;

  /**
   * Views that carry listeners are kept so that unbind can detach them later.
   */
  private View viewClearRegistPhone;

  private View viewBtnVerifyCode;

  private View viewBtnNext;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public ChangePhoneNumActivity_ViewBinding(ChangePhoneNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneNumActivity_ViewBinding(final ChangePhoneNumActivity target, View source) {
    this.target = target;

    View view;
    target.registPhone = Utils.findRequiredViewAsType(source, R.id.regist_phone, "field 'registPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_regist_phone, "field 'clearRegistPhone' and method 'onViewClicked'");
    target.clearRegistPhone = Utils.castView(view, R.id.clear_regist_phone, "field 'clearRegistPhone'", ImageView.class);
    viewClearRegistPhone = view;
    // The debouncing listener passes the clicked view along, so onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.phoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'phoneLine'");
    target.registVerifyCode = Utils.findRequiredViewAsType(source, R.id.regist_verify_code, "field 'registVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verifyCode, "field 'btnVerifyCode' and method 'onViewClicked'");
    target.btnVerifyCode = Utils.castView(view, R.id.btn_verifyCode, "field 'btnVerifyCode'", Button.class);
    viewBtnVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_layout, "field 'verifyLayout'", LinearLayout.class);
    target.verifyLine = Utils.findRequiredView(source, R.id.verify_line, "field 'verifyLine'");
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneNumActivity target = this.target;
    // Because the first call clears target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registPhone = null;
    target.clearRegistPhone = null;
    target.phoneLayout = null;
    target.phoneLine = null;
    target.registVerifyCode = null;
    target.btnVerifyCode = null;
    target.verifyLayout = null;
    target.verifyLine = null;
    target.btnNext = null;

    // Removing the listeners drops the references they hold to the activity.
    viewClearRegistPhone.setOnClickListener(null);
    viewClearRegistPhone = null;
    viewBtnVerifyCode.setOnClickListener(null);
    viewBtnVerifyCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
