/*
 * Connects the transfer screen's views to the activity's fields and routes amount edits and
 * confirm clicks back to the activity. Each completed edit of the amount field calls the
 * activity's onTextChanged, and a click on the confirm button calls its onClick. The watcher and
 * both listened views are kept so unbind can detach them. unbind must run only once, and
 * afterwards the activity's view fields are null.
 */
package com.renvelor.brc.ui.category.jiadou;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JiadouTransferToSbActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  private JiadouTransferToSbActivity target;

  /**
   * Kept together with the watcher so unbind can remove exactly the listener added here.
   */
  private View etNumView;
  private TextWatcher etNumTextWatcher;
  private View btnOkView;

  public JiadouTransferToSbActivity_ViewBinding(JiadouTransferToSbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JiadouTransferToSbActivity_ViewBinding(final JiadouTransferToSbActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_num, "field 'etNum' and method 'onTextChanged'");
    target.etNum = Utils.castView(view, R.id.et_num, "field 'etNum'", EditText.class);
    etNumView = view;
    // Only afterTextChanged does any work; the other two callbacks are empty, so the activity
    // reacts once per edit, after the text has changed.
    etNumTextWatcher = new TextWatcher() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 4386, new Class[]{Editable.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(etNumTextWatcher);
    // findRequiredView throws when the id is missing from source, so the layout must contain every
    // id bound here.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4387, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick();
      }
    });
    target.tvAvailableNum = Utils.findRequiredViewAsType(source, R.id.tv_available_num, "field 'tvAvailableNum'", TextView.class);
    target.tvCostNum = Utils.findRequiredViewAsType(source, R.id.tv_cost_num, "field 'tvCostNum'", TextView.class);
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4385, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    JiadouTransferToSbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etNum = null;
    target.btnOk = null;
    target.tvAvailableNum = null;
    target.tvCostNum = null;

    ((TextView) etNumView).removeTextChangedListener(etNumTextWatcher);
    etNumTextWatcher = null;
    etNumView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
