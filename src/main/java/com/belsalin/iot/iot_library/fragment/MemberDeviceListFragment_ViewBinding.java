/*
 * Binds the fragment's deviceELV field to the layout's ExpandableListView and clears that field on
 * unbind.
 */
package com.belsalin.iot.iot_library.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class MemberDeviceListFragment_ViewBinding implements Unbinder {
  private MemberDeviceListFragment target;

  public MemberDeviceListFragment_ViewBinding(MemberDeviceListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ExpandableListView.
    target.deviceELV = Utils.findRequiredViewAsType(source, R.id.deviceELV, "field 'deviceELV'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MemberDeviceListFragment target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceELV = null;
  }
}
