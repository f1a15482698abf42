/*
 * Connects each annotated field of the visitor form to its view and routes four views' clicks to
 * `onViewClicked`. The constructor looks every id up in a source view, which defaults to the
 * window's decor view, and casts it to the field's type. The returned object must be kept for
 * `unbind`, which clears the fields and detaches the click listeners. Each bound view must exist
 * in the layout, or binding fails at once instead of leaving a null field.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class AddQRCodeVisitorActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by the first `unbind`, and that null is how a second call is detected.
   */
  private AddQRCodeVisitorActivity target;

  /**
   * The views that got click listeners are kept so that `unbind` can remove those listeners later.
   */
  private View viewReturnBtn;

  private View viewSubmitLl;

  private View viewAddressLl;

  private View viewSexLl;

  public AddQRCodeVisitorActivity_ViewBinding(AddQRCodeVisitorActivity target) {
    // The default source is the decor view, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AddQRCodeVisitorActivity_ViewBinding(final AddQRCodeVisitorActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws with the quoted description when the id is missing, naming the
    // field in the error.
    target.grayLine = Utils.findRequiredView(source, R.id.gray_line, "field 'grayLine'");
    target.title = Utils.findRequiredViewAsType(source, com.ghy.ui.R.id.title, "field 'title'", TextView.class);
    // The description also names the click method, because this view serves both as a field and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", RelativeLayout.class);
    viewReturnBtn = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding the click to the
    // activity's single click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The other views only set fields; after the lookup, each is checked against its declared
    // class.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.contacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'contacts'", TextView.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contactNumber'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_ll, "field 'addressLl' and method 'onViewClicked'");
    target.addressLl = Utils.castView(view, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    viewAddressLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_ll, "field 'sexLl' and method 'onViewClicked'");
    target.sexLl = Utils.castView(view, R.id.sex_ll, "field 'sexLl'", LinearLayout.class);
    viewSexLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_ll, "field 'submitLl' and method 'onViewClicked'");
    target.submitLl = Utils.castView(view, R.id.submit_ll, "field 'submitLl'", LinearLayout.class);
    viewSubmitLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loadingErrorIv = Utils.findRequiredViewAsType(source, R.id.loading_error_iv, "field 'loadingErrorIv'", ImageView.class);
    target.loadingErrorTip = Utils.findRequiredViewAsType(source, R.id.loading_error_tip, "field 'loadingErrorTip'", TextView.class);
    target.reLoadingHit = Utils.findRequiredViewAsType(source, R.id.reLoading_hit, "field 'reLoadingHit'", TextView.class);
    target.reLoading = Utils.findRequiredViewAsType(source, R.id.reLoading, "field 'reLoading'", Button.class);
    target.commonLoadingError = Utils.findRequiredViewAsType(source, R.id.common_loading_error, "field 'commonLoadingError'", LinearLayout.class);
    target.loadingAnimation = Utils.findRequiredViewAsType(source, R.id.loading_animation, "field 'loadingAnimation'", ImageView.class);
    target.commonLoading = Utils.findRequiredViewAsType(source, R.id.common_loading, "field 'commonLoading'", LinearLayout.class);
    target.commonPageState = Utils.findRequiredViewAsType(source, R.id.common_page_state, "field 'commonPageState'", RelativeLayout.class);
    target.activityAddVisitor = Utils.findRequiredViewAsType(source, R.id.activity_add_visitor, "field 'activityAddVisitor'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddQRCodeVisitorActivity target = this.target;
    // A second `unbind` throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so later calls hit the guard above.
    this.target = null;

    target.grayLine = null;
    target.title = null;
    target.returnBtn = null;
    target.titleLayout = null;
    target.contacts = null;
    target.contactNumber = null;
    target.address = null;
    target.addressLl = null;
    target.name = null;
    target.sex = null;
    target.sexLl = null;
    target.phoneNumber = null;
    target.submitLl = null;
    target.loadingErrorIv = null;
    target.loadingErrorTip = null;
    target.reLoadingHit = null;
    target.reLoading = null;
    target.commonLoadingError = null;
    target.loadingAnimation = null;
    target.commonLoading = null;
    target.commonPageState = null;
    target.activityAddVisitor = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity through `target`,
    // so the views no longer keep it alive.
    viewReturnBtn.setOnClickListener(null);
    viewReturnBtn = null;
    viewAddressLl.setOnClickListener(null);
    viewAddressLl = null;
    viewSexLl.setOnClickListener(null);
    viewSexLl = null;
    viewSubmitLl.setOnClickListener(null);
    viewSubmitLl = null;
  }
}
