/*
 * Binds a DoorbellListActivity's list, title and menu views to its fields and sends back and menu
 * clicks to onViewClicked. unbind clears the held activity once and throws on a repeat call.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class DoorbellListActivity_ViewBinding implements Unbinder {
  private DoorbellListActivity target;

  public DoorbellListActivity_ViewBinding(DoorbellListActivity target) {
    // Looks up from the window's decor view, so the activity's layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DoorbellListActivity_ViewBinding(final DoorbellListActivity target, View source) {
    this.target = target;
    target.doorbellLV = source.findViewById(R.id.doorbellLV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.menuTV = source.findViewById(R.id.menuTV);
    // backIV gets no field here, only a click handler. A missing id throws with onViewClicked
    // named in the message, and the listener drops a tap that comes before the previous click is
    // handled.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.menuTV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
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
