/*
 * Wires the close button's click to TalkPopupWindow.onViewClicked through a debouncing listener,
 * and keeps that view so unbind can detach the listener.
 */
package com.belsalin.iot.iot_library.ezviz.wight;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class TalkPopupWindow_ViewBinding implements Unbinder {
  private TalkPopupWindow target;

  private View talkbackCloseBtnView;

  public TalkPopupWindow_ViewBinding(TalkPopupWindow target, View view) {
    this.target = target;

    // Throws if the layout lacks the close button id.
    View talkbackCloseBtn = Utils.findRequiredView(view, R.id.talkback_close_btn, "method 'onViewClicked'");
    talkbackCloseBtnView = talkbackCloseBtn;
    talkbackCloseBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    talkbackCloseBtnView.setOnClickListener(null);
    talkbackCloseBtnView = null;
  }
}
