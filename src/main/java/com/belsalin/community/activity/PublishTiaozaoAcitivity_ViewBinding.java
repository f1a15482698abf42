/*
 * Binds the views of the goods-publishing layout into fields of PublishTiaozaoAcitivity and sends
 * clicks on three of them to the activity's single onViewClicked handler. The constructor looks up
 * each required view by id, casts it to its expected widget type and stores it in the target. For
 * the class selector, the area selector and the publish button it also keeps the view itself, so
 * unbind can detach its listener later. unbind drops the target reference first, then nulls all
 * nine target fields and removes the three listeners, so it can run only once.
 */
package com.belsalin.community.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class PublishTiaozaoAcitivity_ViewBinding implements Unbinder {
  private PublishTiaozaoAcitivity target;

  /**
   * Held only so unbind can remove this view's click listener; the target's own field is nulled
   * separately.
   */
  private View viewTvSelectClass;

  private View viewTvSelectArea;

  private View viewBtPublish;

  public PublishTiaozaoAcitivity_ViewBinding(PublishTiaozaoAcitivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PublishTiaozaoAcitivity_ViewBinding(final PublishTiaozaoAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error message.
    target.publishTiaozaoContent = Utils.findRequiredViewAsType(source, R.id.publish_tiaozao_content, "field 'publishTiaozaoContent'", EditText.class);
    target.cbIsNew = Utils.findRequiredViewAsType(source, R.id.cb_is_new, "field 'cbIsNew'", CheckBox.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_class, "field 'tvSelectClass' and method 'onViewClicked'");
    target.tvSelectClass = Utils.castView(view, R.id.tv_select_class, "field 'tvSelectClass'", TextView.class);
    viewTvSelectClass = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous click is
    // still pending, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickable views share onViewClicked, so the handler must tell them apart by
        // the view it receives.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'tvSelectArea' and method 'onViewClicked'");
    target.tvSelectArea = Utils.castView(view, R.id.tv_select_area, "field 'tvSelectArea'", TextView.class);
    viewTvSelectArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_publish, "field 'btPublish' and method 'onViewClicked'");
    target.btPublish = Utils.castView(view, R.id.bt_publish, "field 'btPublish'", Button.class);
    viewBtPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rclAddimg = Utils.findRequiredViewAsType(source, R.id.rcl_addimg, "field 'rclAddimg'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PublishTiaozaoAcitivity target = this.target;
    // Clearing target before anything else makes a second unbind call fail here rather than touch
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishTiaozaoContent = null;
    target.cbIsNew = null;
    target.etPrice = null;
    target.tvSelectClass = null;
    target.tvSelectArea = null;
    target.etPhoneNum = null;
    target.btPublish = null;
    target.rclAddimg = null;
    target.scroll = null;

    // Removing the listeners drops the anonymous classes, each of which captures the target
    // activity.
    viewTvSelectClass.setOnClickListener(null);
    viewTvSelectClass = null;
    viewTvSelectArea.setOnClickListener(null);
    viewTvSelectArea = null;
    viewBtPublish.setOnClickListener(null);
    viewBtPublish = null;
  }
}
