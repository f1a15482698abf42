/*
 * Connects LogOutReasonActivity to its layout. It finds the radio group, the reason box and its
 * container by id, and it routes clicks on the next view to nextClick. unbind clears the fields
 * and the listener and throws IllegalStateException if it is called again.
 */
package com.renvelor.brc.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class LogOutReasonActivity_ViewBinding implements Unbinder {
  private LogOutReasonActivity target;

  private View tvNextView;

  public LogOutReasonActivity_ViewBinding(LogOutReasonActivity target) {
    // The decor view root lets the ids be found anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public LogOutReasonActivity_ViewBinding(final LogOutReasonActivity target, View source) {
    this.target = target;

    View view;
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    // The next view is kept only in this object, so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'nextClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextClick();
      }
    });
  }

  @Override
  public void unbind() {
    LogOutReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail the null check.
    this.target = null;

    target.rgGroup = null;
    target.etReason = null;
    target.rlReason = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
