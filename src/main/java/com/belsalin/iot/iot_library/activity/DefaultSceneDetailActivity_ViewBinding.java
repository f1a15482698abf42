package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Wires the back icon's click to target.back(). unbind removes the listener again.
 */
public class DefaultSceneDetailActivity_ViewBinding implements Unbinder {
  private DefaultSceneDetailActivity target;

  private View backView;

  public DefaultSceneDetailActivity_ViewBinding(DefaultSceneDetailActivity target) {
    // The activity form searches the window's decor view, so the whole layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public DefaultSceneDetailActivity_ViewBinding(final DefaultSceneDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no backIV, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.backIV, "method 'back'");
    backView = view;
    // The debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
