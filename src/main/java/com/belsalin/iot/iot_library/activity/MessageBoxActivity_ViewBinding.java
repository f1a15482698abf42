package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds img_back. A single debounced click runs onClickBackImage, onClickEventLayout and
 * onClickWarningLayout in that order.
 */
public class MessageBoxActivity_ViewBinding implements Unbinder {
  private MessageBoxActivity target;

  private View imgBackView;

  public MessageBoxActivity_ViewBinding(MessageBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageBoxActivity_ViewBinding(final MessageBoxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClickBackImage', method 'onClickEventLayout', and method 'onClickWarningLayout'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBackImage();
        target.onClickEventLayout();
        target.onClickWarningLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // Bindings can be cleared only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
