package com.renvelor.brc.module.meter.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.rallanor.pulltorefresh.PullToRefreshListView;

/**
 * ButterKnife binding that sets the detail activity's list, header layout and two text views from
 * the decor view or a given root view, and nulls all four again on unbind.
 */
public class MeterYearlyDetailActivity_ViewBinding implements Unbinder {
  private MeterYearlyDetailActivity target;

  public MeterYearlyDetailActivity_ViewBinding(MeterYearlyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeterYearlyDetailActivity_ViewBinding(MeterYearlyDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is not found under source, so the layout must contain
    // all four ids.
    target.prlvList = Utils.findRequiredViewAsType(source, R.id.prlv_list, "field 'prlvList'", PullToRefreshListView.class);
    // header_layout is looked up as a plain View, so a view of any type with this id is accepted.
    target.header_layout = Utils.findRequiredView(source, R.id.header_layout, "field 'header_layout'");
    target.tv_meter_num = Utils.findRequiredViewAsType(source, R.id.tv_meter_num, "field 'tv_meter_num'", TextView.class);
    target.tv_meter_location = Utils.findRequiredViewAsType(source, R.id.tv_meter_location, "field 'tv_meter_location'", TextView.class);
  }

  @Override
  public void unbind() {
    MeterYearlyDetailActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlvList = null;
    target.header_layout = null;
    target.tv_meter_num = null;
    target.tv_meter_location = null;
  }
}
