/*
 * Binds a CateyeWifiSettingActivity to its layout. The constructor copies four views into the
 * activity's fields and sends clicks on four views to the one onViewClicked, and unbind later
 * drops the held activity. Binding must happen after the layout is set, because every lookup reads
 * the view tree at that moment.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class CateyeWifiSettingActivity_ViewBinding implements Unbinder {
  private CateyeWifiSettingActivity target;

  public CateyeWifiSettingActivity_ViewBinding(CateyeWifiSettingActivity target) {
    // Lookups start from the window's decor view, so setContentView must already have run or
    // nothing is found.
    this(target, target.getWindow().getDecorView());
  }

  public CateyeWifiSettingActivity_ViewBinding(final CateyeWifiSettingActivity target, View source) {
    this.target = target;
    // findViewById leaves a field null when its id is absent from the layout; nothing checks it
    // here.
    target.titleTV = source.findViewById(R.id.titleTV);
    target.ssidET = source.findViewById(R.id.ssidET);
    target.passwordET = source.findViewById(R.id.passwordET);
    target.showPasswordIV = source.findViewById(R.id.showPasswordIV);
    // findRequiredView throws when the id is missing and names the handler in its message; the
    // debouncing listener drops a tap that arrives while an earlier click is still being
    // delivered.
    Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.changeWifiIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.nextTV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // showPasswordIV is both stored as a field and given a click handler, so onViewClicked has to
    // tell the four views apart by id.
    Utils.findRequiredView(source, R.id.showPasswordIV, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
