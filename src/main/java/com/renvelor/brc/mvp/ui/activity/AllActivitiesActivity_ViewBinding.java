/*
 * Binds AllActivitiesActivity's pull-to-refresh list to its field and clears that field again on
 * unbind. The one-argument constructor searches the window's decor view. Binding fails when no
 * view with that id and type is found.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class AllActivitiesActivity_ViewBinding implements Unbinder {
  private AllActivitiesActivity target;

  public AllActivitiesActivity_ViewBinding(AllActivitiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllActivitiesActivity_ViewBinding(AllActivitiesActivity target, View source) {
    this.target = target;

    target.prlvActivitiesList = Utils.findRequiredViewAsType(source, R.id.prlv_activities_list, "field 'prlvActivitiesList'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    AllActivitiesActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlvActivitiesList = null;
  }
}
