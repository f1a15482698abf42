/*
 * Binds the fields and click handlers of AccessControlAddActivity to views in its layout, in the
 * form ButterKnife uses. The constructor finds every view up front, keeps each clickable one so
 * its listener can be removed later, and routes clicks to onViewClicked or onBackClicked. unbind
 * reverses this once. Ten target fields are assigned and nine views get listeners, and some views
 * are in only one of those groups.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.community.view.CircleImageView;
import com.ghy.ui.R;

public class AccessControlAddActivity_ViewBinding implements Unbinder
{
  private AccessControlAddActivity target;

  private View personnelPhotosIvView;
  private View personnelNameTVView;
  private View personnelPhoneTVView;
  private View sexTVView;
  private View personnelTypeTVView;
  private View submitBtnView;
  private View validityTVView;
  private View returnBtnView;
  private View reoutPathLayView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity when this is called.
   */
  public AccessControlAddActivity_ViewBinding(AccessControlAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is any view containing the layout; each required lookup searches beneath it.
   */
  public AccessControlAddActivity_ViewBinding(final AccessControlAddActivity target, View source) {
    this.target = target;

    View view;
    // The title id comes from com.ghy.ui.R and the rest from com.renvelor.brc.R, and all must be in
    // the inflated layout. A missing required id throws, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.renvelor.brc.R.id.personnelPhotosIv, "field 'personnelPhotosIv' and method 'onViewClicked'");
    target.personnelPhotosIv = Utils.castView(view, com.renvelor.brc.R.id.personnelPhotosIv, "field 'personnelPhotosIv'", CircleImageView.class);
    personnelPhotosIvView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main thread
    // after the current one, which filters double taps. Every handler passes on the clicked view,
    // so onViewClicked has to tell the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.renvelor.brc.R.id.personnelNameTV, "field 'personnelNameTV' and method 'onViewClicked'");
    target.personnelNameTV = Utils.castView(view, com.renvelor.brc.R.id.personnelNameTV, "field 'personnelNameTV'", EditText.class);
    personnelNameTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.renvelor.brc.R.id.personnelPhoneTV, "field 'personnelPhoneTV' and method 'onViewClicked'");
    target.personnelPhoneTV = Utils.castView(view, com.renvelor.brc.R.id.personnelPhoneTV, "field 'personnelPhoneTV'", EditText.class);
    personnelPhoneTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.renvelor.brc.R.id.sexTV, "field 'sexTV' and method 'onViewClicked'");
    target.sexTV = Utils.castView(view, com.renvelor.brc.R.id.sexTV, "field 'sexTV'", TextView.class);
    sexTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.renvelor.brc.R.id.personnelTypeTV, "field 'personnelTypeTV' and method 'onViewClicked'");
    target.personnelTypeTV = Utils.castView(view, com.renvelor.brc.R.id.personnelTypeTV, "field 'personnelTypeTV'", TextView.class);
    personnelTypeTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is btn_submit while the field is submitBtn; the message strings name fields, not ids.
    view = Utils.findRequiredView(source, com.renvelor.brc.R.id.btn_submit, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, com.renvelor.brc.R.id.btn_submit, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // reoutIV, like layValidity below, is bound as a field only, with no click handler.
    target.reoutIV = Utils.findRequiredViewAsType(source, com.renvelor.brc.R.id.reoutIV, "field 'reoutIV'", ImageView.class);
    view = Utils.findRequiredView(source, com.renvelor.brc.R.id.validityTV, "field 'validityTV' and method 'onViewClicked'");
    target.validityTV = Utils.castView(view, com.renvelor.brc.R.id.validityTV, "field 'validityTV'", TextView.class);
    validityTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layValidity = Utils.findRequiredViewAsType(source, com.renvelor.brc.R.id.lay_validity, "field 'layValidity'", LinearLayout.class);
    // return_btn and reoutPathLay get handlers but no target field; only the local references kept
    // here let unbind reach them.
    view = Utils.findRequiredView(source, com.renvelor.brc.R.id.return_btn, "method 'onBackClicked'");
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.renvelor.brc.R.id.reoutPathLay, "method 'onViewClicked'");
    reoutPathLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccessControlAddActivity target = this.target;
    // A second call finds target null and throws, so unbind runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so they cannot be used after unbinding.
    target.title = null;
    target.personnelPhotosIv = null;
    target.personnelNameTV = null;
    target.personnelPhoneTV = null;
    target.sexTV = null;
    target.personnelTypeTV = null;
    target.submitBtn = null;
    target.reoutIV = null;
    target.validityTV = null;
    target.layValidity = null;

    // Removing each listener breaks the link from the view back to this binding and the activity;
    // the stored reference is dropped after it.
    personnelPhotosIvView.setOnClickListener(null);
    personnelPhotosIvView = null;
    personnelNameTVView.setOnClickListener(null);
    personnelNameTVView = null;
    personnelPhoneTVView.setOnClickListener(null);
    personnelPhoneTVView = null;
    sexTVView.setOnClickListener(null);
    sexTVView = null;
    personnelTypeTVView.setOnClickListener(null);
    personnelTypeTVView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    validityTVView.setOnClickListener(null);
    validityTVView = null;
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    reoutPathLayView.setOnClickListener(null);
    reoutPathLayView = null;
  }
}
