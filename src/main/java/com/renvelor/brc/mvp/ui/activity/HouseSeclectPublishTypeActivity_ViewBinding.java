/*
 * Binds views and clicks for HouseSeclectPublishTypeActivity. The constructor looks up each
 * required view in the source tree, casts it and stores it in the activity's fields. It also gives
 * each of the five category rows a debouncing listener that forwards to onViewClicked. The row
 * views are kept in this object so that unbind can detach their listeners; unbind clears all
 * references and may run only once.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class HouseSeclectPublishTypeActivity_ViewBinding implements Unbinder {
  private HouseSeclectPublishTypeActivity target;

  private View residentialClickView;
  private View apartmentClickView;
  private View officeBuildingClickView;
  private View parkingSpaceClickView;
  private View shopsClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before binding.
   */
  public HouseSeclectPublishTypeActivity_ViewBinding(HouseSeclectPublishTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseSeclectPublishTypeActivity_ViewBinding(final HouseSeclectPublishTypeActivity target,
      View source) {
    this.target = target;

    // view is reused for each clickable row: it is found once, cast for the field, remembered for
    // unbind, and then given its listener.
    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has a different type.
    target.rbRent = Utils.findRequiredViewAsType(source, R.id.rb_rent, "field 'rbRent'", RadioButton.class);
    target.rbSell = Utils.findRequiredViewAsType(source, R.id.rb_sell, "field 'rbSell'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_residential, "field 'rlResidential' and method 'onViewClicked'");
    target.rlResidential = Utils.castView(view, R.id.rl_residential, "field 'rlResidential'", RelativeLayout.class);
    residentialClickView = view;
    // The debouncing listener ignores clicks that come too soon after a previous one, and it
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_apartment, "field 'rlApartment' and method 'onViewClicked'");
    target.rlApartment = Utils.castView(view, R.id.rl_apartment, "field 'rlApartment'", RelativeLayout.class);
    apartmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_office_building, "field 'rlOfficeBuilding' and method 'onViewClicked'");
    target.rlOfficeBuilding = Utils.castView(view, R.id.rl_office_building, "field 'rlOfficeBuilding'", RelativeLayout.class);
    officeBuildingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parking_space, "field 'rlParkingSpace' and method 'onViewClicked'");
    target.rlParkingSpace = Utils.castView(view, R.id.rl_parking_space, "field 'rlParkingSpace'", RelativeLayout.class);
    parkingSpaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shops, "field 'rlShops' and method 'onViewClicked'");
    target.rlShops = Utils.castView(view, R.id.rl_shops, "field 'rlShops'", RelativeLayout.class);
    shopsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be set to null first, while the method still clears the
    // activity's fields.
    HouseSeclectPublishTypeActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRent = null;
    target.rbSell = null;
    target.rlResidential = null;
    target.rlApartment = null;
    target.rlOfficeBuilding = null;
    target.rlParkingSpace = null;
    target.rlShops = null;
    target.tvTitle = null;
    target.tvHint = null;

    // Removing each listener drops its reference to the activity before the view reference itself
    // is released.
    residentialClickView.setOnClickListener(null);
    residentialClickView = null;
    apartmentClickView.setOnClickListener(null);
    apartmentClickView = null;
    officeBuildingClickView.setOnClickListener(null);
    officeBuildingClickView = null;
    parkingSpaceClickView.setOnClickListener(null);
    parkingSpaceClickView = null;
    shopsClickView.setOnClickListener(null);
    shopsClickView = null;
  }
}
