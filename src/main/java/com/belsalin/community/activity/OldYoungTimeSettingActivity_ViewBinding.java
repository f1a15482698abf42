/*
 * Connects an OldYoungTimeSettingActivity to its layout. The constructor looks up the five text
 * fields by id and writes them into the activity. It also attaches a click listener to seven
 * views, each forwarding to one of the activity's handlers. The views that got listeners are kept
 * in fields so that unbind can detach them and drop every reference to the activity and its views;
 * unbind may run only once.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.renvelor.brc.R;

/**
 * Binds the five schedule texts. The back button goes to onback; the date, time and weekday rows and
 * the save button go to onViewClicked, which switches on the view id.
 */
public class OldYoungTimeSettingActivity_ViewBinding implements Unbinder {
  private OldYoungTimeSettingActivity target;
  /**
   * These seven fields exist only so unbind can remove the listeners; they are null after unbind.
   */
  private View returnBtnView;
  private View startDateLayView;
  private View startTimeLayView;
  private View repeatabilitySettingLayView;
  private View endDateLayView;
  private View endTimeLayView;
  private View btnSaveView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole activity
   * layout.
   */
  public OldYoungTimeSettingActivity_ViewBinding(OldYoungTimeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldYoungTimeSettingActivity_ViewBinding(final OldYoungTimeSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once, with the quoted field or method name in the message, if the id is
    // missing or the view is not a TextView, so a layout change shows up as soon as the screen
    // opens.
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.weekSettingTv = Utils.findRequiredViewAsType(source, R.id.week_setting_tv, "field 'weekSettingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'onback'");
    returnBtnView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap does not run onback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_lay, "method 'onViewClicked'");
    startDateLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_lay, "method 'onViewClicked'");
    startTimeLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeatability_setting_lay, "method 'onViewClicked'");
    repeatabilitySettingLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_lay, "method 'onViewClicked'");
    endDateLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_lay, "method 'onViewClicked'");
    endTimeLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target first and then nulls the field, so a second unbind finds null and throws
    // instead of clearing again.
    OldYoungTimeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the text fields leaves the activity holding no views from this binding.
    target.startDateTv = null;
    target.endDateTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.weekSettingTv = null;

    // Removing each listener breaks the link from the view back to the activity before the view
    // reference is dropped.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    startDateLayView.setOnClickListener(null);
    startDateLayView = null;
    startTimeLayView.setOnClickListener(null);
    startTimeLayView = null;
    repeatabilitySettingLayView.setOnClickListener(null);
    repeatabilitySettingLayView = null;
    endDateLayView.setOnClickListener(null);
    endDateLayView = null;
    endTimeLayView.setOnClickListener(null);
    endTimeLayView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
