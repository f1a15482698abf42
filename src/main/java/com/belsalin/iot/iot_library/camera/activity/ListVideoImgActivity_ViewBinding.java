/*
 * Connects ListVideoImgActivity to its layout, ButterKnife-style. The constructor finds each
 * required view, stores it in the matching activity field, and wires the back, edit and
 * device-selector views to their handler methods through debouncing listeners. unbind clears those
 * fields, detaches the three listeners and drops the target, so it can run only once.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class ListVideoImgActivity_ViewBinding implements Unbinder {
  private ListVideoImgActivity target;

  /**
   * Click views kept only so unbind can detach their listeners.
   */
  private View titleBackView;

  private View titleEditView;

  private View selectTypeView;

  public ListVideoImgActivity_ViewBinding(ListVideoImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListVideoImgActivity_ViewBinding(final ListVideoImgActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_video_img_rv, "field 'recyclerView'", RecyclerView.class);
    // The back view is stored as the titleBack field and is also wired to the titleBack method.
    view = Utils.findRequiredView(source, R.id.list_video_img_back, "field 'titleBack' and method 'titleBack'");
    target.titleBack = Utils.castView(view, R.id.list_video_img_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_video_img_edit, "field 'titleEdit' and method 'titleEdit'");
    target.titleEdit = Utils.castView(view, R.id.list_video_img_edit, "field 'titleEdit'", TextView.class);
    titleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleEdit(v);
      }
    });
    target.showTime = Utils.findRequiredViewAsType(source, R.id.show_time_tv, "field 'showTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_type, "field 'diviceIdDir' and method 'selectType'");
    target.diviceIdDir = Utils.castView(view, R.id.select_type, "field 'diviceIdDir'", TextView.class);
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on to selectType, which uses it as the popup's anchor.
        target.selectType(v);
      }
    });
  }

  @Override
  public void unbind() {
    ListVideoImgActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, these activity fields are null, so later activity code that touches them would
    // throw.
    target.recyclerView = null;
    target.titleBack = null;
    target.titleEdit = null;
    target.showTime = null;
    target.diviceIdDir = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleEditView.setOnClickListener(null);
    titleEditView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
  }
}
