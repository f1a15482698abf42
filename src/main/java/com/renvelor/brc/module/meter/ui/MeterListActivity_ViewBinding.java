package com.renvelor.brc.module.meter.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.rallanor.pulltorefresh.PullToRefreshListView;

/**
 * ButterKnife binding that finds prlvList in the activity's decor view, or in a given root view,
 * and sets it on the activity; unbind clears it again.
 */
public class MeterListActivity_ViewBinding implements Unbinder {
  private MeterListActivity target;

  public MeterListActivity_ViewBinding(MeterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeterListActivity_ViewBinding(MeterListActivity target, View source) {
    this.target = target;

    target.prlvList = Utils.findRequiredViewAsType(source, R.id.prlv_list, "field 'prlvList'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    MeterListActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlvList = null;
  }
}
