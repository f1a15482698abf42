/*
 * Connects HouseInfoActivity's text view fields and row click handlers to the views under a given
 * root using ButterKnife helpers, and unbind later drops the activity reference.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class HouseInfoActivity_ViewBinding implements Unbinder {
  private HouseInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public HouseInfoActivity_ViewBinding(HouseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Text views are looked up with plain findViewById and may be null, while each clickable row is
   * fetched with Utils.findRequiredView, which fails on a missing id and uses the quoted method
   * name in its message.
   */
  public HouseInfoActivity_ViewBinding(final HouseInfoActivity target, View source) {
    this.target = target;
    target.titleTV = source.findViewById(R.id.titleTV);
    target.houseNameTV = source.findViewById(R.id.houseNameTV);
    target.addressTV = source.findViewById(R.id.addressTV);
    target.deviceNumTV = source.findViewById(R.id.deviceNumTV);
    target.roomNumTV = source.findViewById(R.id.roomNumTV);
    // DebouncingOnClickListener suppresses rapid repeat clicks, which limits double launches of
    // the screens these rows open.
    Utils.findRequiredView(source, R.id.houseNameLL, "method 'setHouseName'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHouseName();
      }
    });
    Utils.findRequiredView(source, R.id.addressLL, "method 'setAddress'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAddress();
      }
    });
    Utils.findRequiredView(source, R.id.deviceLL, "method 'setDevices'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDevices();
      }
    });
    Utils.findRequiredView(source, R.id.roomLL, "method 'roomDetails'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.roomDetails();
      }
    });
    Utils.findRequiredView(source, R.id.transferLL, "method 'transferHouse'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferHouse();
      }
    });
    Utils.findRequiredView(source, R.id.adminLL, "method 'transferAdmin'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferAdmin();
      }
    });
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Only the activity reference is dropped; the view fields and listeners set above stay in place,
   * and a second call throws.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
