/*
 * ButterKnife binding for CateyeWifiConfigActivity: it finds the required titleTV, stores it in
 * the activity, and routes debounced clicks on it to onViewClicked. unbind clears the field and
 * the listener; a second call throws IllegalStateException.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class CateyeWifiConfigActivity_ViewBinding implements Unbinder {
  private CateyeWifiConfigActivity target;

  private View titleTVView;

  public CateyeWifiConfigActivity_ViewBinding(CateyeWifiConfigActivity target) {
    // Without an explicit root view, the window's decor view is searched for titleTV.
    this(target, target.getWindow().getDecorView());
  }

  public CateyeWifiConfigActivity_ViewBinding(final CateyeWifiConfigActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleTV, "field 'titleTV' and method 'onViewClicked'");
    target.titleTV = Utils.castView(view, R.id.titleTV, "field 'titleTV'", TextView.class);
    titleTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CateyeWifiConfigActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;

    titleTVView.setOnClickListener(null);
    titleTVView = null;
  }
}
