package com.belsalin.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

/**
 * Binds OldYoungTimeSettingActivity's five text fields, routes return_btn to onback and the date,
 * time, repeat and save rows to onViewClicked.
 */
public class OldYoungTimeSettingActivity_ViewBinding implements Unbinder {
  private OldYoungTimeSettingActivity target;

  private View[] clickViews;

  public OldYoungTimeSettingActivity_ViewBinding(OldYoungTimeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldYoungTimeSettingActivity_ViewBinding(final OldYoungTimeSettingActivity target, View source) {
    this.target = target;
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.weekSettingTv = Utils.findRequiredViewAsType(source, R.id.week_setting_tv, "field 'weekSettingTv'", TextView.class);
    View back = Utils.findRequiredView(source, R.id.return_btn, "method 'onback'");
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onback(v);
      }
    });
    int[] ids = {R.id.start_date_lay, R.id.start_time_lay, R.id.repeatability_setting_lay, R.id.end_date_lay,
        R.id.end_time_lay, R.id.btn_save};
    clickViews = new View[ids.length + 1];
    clickViews[ids.length] = back;
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    OldYoungTimeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.weekSettingTv = null;
    for (View v : clickViews) v.setOnClickListener(null);
    clickViews = null;
  }
}
