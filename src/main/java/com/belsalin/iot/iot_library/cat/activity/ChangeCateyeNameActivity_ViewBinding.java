/*
 * Binds a ChangeCateyeNameActivity's back, title, menu and nickname views to its fields and sends
 * clicks on the back and menu views to its onViewClicked. unbind clears the held activity and
 * throws if it is called twice.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class ChangeCateyeNameActivity_ViewBinding implements Unbinder {
  private ChangeCateyeNameActivity target;

  public ChangeCateyeNameActivity_ViewBinding(ChangeCateyeNameActivity target) {
    // The decor view root means this constructor only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeCateyeNameActivity_ViewBinding(final ChangeCateyeNameActivity target, View source) {
    this.target = target;
    target.backIV = source.findViewById(R.id.backIV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.menuIV = source.findViewById(R.id.menuIV);
    target.nickET = source.findViewById(R.id.nickET);
    // backIV and menuIV are stored as fields above and also wired here. The required lookup throws
    // if either id is missing, while the field lookups would just leave nulls.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.menuIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
