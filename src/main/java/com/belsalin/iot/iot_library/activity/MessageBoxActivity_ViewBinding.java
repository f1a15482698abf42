/*
 * Connects MessageBoxActivity to its layout. It assigns the three text fields by view id and sets
 * click listeners on the back, event and warning views that call the activity's handlers.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class MessageBoxActivity_ViewBinding implements Unbinder {
  private MessageBoxActivity target;

  public MessageBoxActivity_ViewBinding(MessageBoxActivity target) {
    // Without an explicit root view, lookups use the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageBoxActivity_ViewBinding(final MessageBoxActivity target, View source) {
    this.target = target;
    // Plain lookups: a missing id leaves the field null instead of failing here.
    target.tvTitle = source.findViewById(R.id.tv_title);
    target.tvEventNum = source.findViewById(R.id.tv_event_num);
    target.tvWarningNum = source.findViewById(R.id.tv_warning_num);
    // findRequiredView fails when the view is absent; the debouncing listener drops clicks that
    // arrive right after one it has already handled.
    Utils.findRequiredView(source, R.id.img_back, "method 'onClickBackImage'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackImage();
      }
    });
    Utils.findRequiredView(source, R.id.layout_event, "method 'onClickEventLayout'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEventLayout();
      }
    });
    Utils.findRequiredView(source, R.id.layout_warning, "method 'onClickWarningLayout'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWarningLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Unbinding only drops the target reference; the listeners stay on the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
