/*
 * Connects the new-member activity's layout to its fields and click handlers: the constructor
 * looks up each required view by id in a source view, casts it into a field of the activity, and
 * attaches a debouncing listener to the clickable ones that forwards to onViewClicked or
 * onBackClicked. The clickable views are also kept in this object's own fields so unbind can later
 * detach their listeners and drop every reference. Every method first asks PatchProxy whether to
 * skip its original body, and unbind can succeed only once per binding.
 */
package com.renvelor.brc.module.haikang.face.activity;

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
import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HKNewMemberActivity_ViewBinding implements Unbinder {
  /**
   * Static hook passed to the PatchProxy.proxy call in unbind; each anonymous listener class
   * declares its own, so each is checked separately.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Activity that receives the bound views; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private HKNewMemberActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for each View field below.
   */
  private View personnelPhotosIvView;

  private View personnelNameTVView;

  private View personnelPhoneTVView;

  private View sexTVView;

  private View personnelTypeTVView;

  private View submitBtnView;

  private View validityTVView;

  /**
   * return_btn and reoutPathLay have no field on the activity, so this reference and
   * reoutPathLayView are the only handles unbind has for removing their listeners.
   */
  private View returnBtnView;

  private View reoutPathLayView;

  /**
   * Searches the window's whole decor view, so the ids are found only once the activity's content
   * view has been set.
   */
  public HKNewMemberActivity_ViewBinding(HKNewMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HKNewMemberActivity_ViewBinding(final HKNewMemberActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView fails the same way when the view is not of the named class.
    view = Utils.findRequiredView(source, R.id.personnelPhotosIv, "field 'personnelPhotosIv' and method 'onViewClicked'");
    target.personnelPhotosIv = Utils.castView(view, R.id.personnelPhotosIv, "field 'personnelPhotosIv'", CircleImageView.class);
    personnelPhotosIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        // If PatchProxy reports isSupported, the click is not forwarded; otherwise the tapped view
        // goes to the activity. Each listener below repeats this with its own integer constant.
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1015,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        // Photo, name, phone, sex, type, submit, validity and reoutPathLay all call the same
        // onViewClicked, so the activity must tell them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personnelNameTV, "field 'personnelNameTV' and method 'onViewClicked'");
    // An EditText still gets a click listener here, so tapping the name field also reaches
    // onViewClicked.
    target.personnelNameTV = Utils.castView(view, R.id.personnelNameTV, "field 'personnelNameTV'", EditText.class);
    personnelNameTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1016,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personnelPhoneTV, "field 'personnelPhoneTV' and method 'onViewClicked'");
    target.personnelPhoneTV = Utils.castView(view, R.id.personnelPhoneTV, "field 'personnelPhoneTV'", EditText.class);
    personnelPhoneTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1017,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexTV, "field 'sexTV' and method 'onViewClicked'");
    target.sexTV = Utils.castView(view, R.id.sexTV, "field 'sexTV'", TextView.class);
    sexTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1018,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personnelTypeTV, "field 'personnelTypeTV' and method 'onViewClicked'");
    target.personnelTypeTV = Utils.castView(view, R.id.personnelTypeTV, "field 'personnelTypeTV'", TextView.class);
    personnelTypeTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1019,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1020,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
    // reoutIV and, further down, layValidity are bound without listeners, so no View reference is
    // kept for them.
    target.reoutIV = Utils.findRequiredViewAsType(source, R.id.reoutIV, "field 'reoutIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.validityTV, "field 'validityTV' and method 'onViewClicked'");
    target.validityTV = Utils.castView(view, R.id.validityTV, "field 'validityTV'", TextView.class);
    validityTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1021,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
    target.layValidity = Utils.findRequiredViewAsType(source, R.id.lay_validity, "field 'layValidity'", LinearLayout.class);
    // Binds only a method, not a field, so this view is stored solely in returnBtnView.
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'onBackClicked'");
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1022,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        // Unlike every other listener here, the return button forwards to onBackClicked.
        target.onBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reoutPathLay, "method 'onViewClicked'");
    reoutPathLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1023,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A supported patch result skips the whole unbind, leaving the fields and listeners in place.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1014,
        new Class[0], void.class).isSupported) {
      return;
    }
    HKNewMemberActivity target = this.target;
    // target is read and cleared before any other work, so a repeated unbind throws here instead
    // of calling setOnClickListener on view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields read as null, so code in the activity must not use
    // them after unbind.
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

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from its views.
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
