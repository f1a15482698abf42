/*
 * Connects GuestInvitationActivity's fields to its layout views by id, casting each one to its
 * declared widget type, and routes clicks to two handlers. The back icon goes to onback. The
 * photo, the name and phone fields, the submit button and the sex and visit-date rows all go to
 * the shared onViewClicked. The constructor must run after the activity's layout is set. unbind
 * clears the activity's fields, then detaches and drops the seven stored listener views, and may
 * run only once.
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

public class GuestInvitationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as already cleared and throws.
   */
  private GuestInvitationActivity target;

  /**
   * One private reference per clicked view, seven in all, kept so unbind can detach every listener
   * even for views that have no activity field.
   */
  private View viewBackIV;

  private View viewGuestPhotoIv;

  private View viewVisitorNameTV;

  private View viewSubmit;

  private View viewGuestPhoneTV;

  private View viewLaySex;

  private View viewLayVisitorDate;

  public GuestInvitationActivity_ViewBinding(GuestInvitationActivity target) {
    // Uses the window's decor view as the search root, so every id must be reachable from the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public GuestInvitationActivity_ViewBinding(final GuestInvitationActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is the only view wired to onback rather than to onViewClicked.
    view = Utils.findRequiredView(source, R.id.backIV, "field 'backIV' and method 'onback'");
    target.backIV = Utils.castView(view, R.id.backIV, "field 'backIV'", ImageView.class);
    viewBackIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onback(v);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.contactsTv = Utils.findRequiredViewAsType(source, R.id.contactsTv, "field 'contactsTv'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phoneTV, "field 'phoneTV'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    // The photo, name, submit, phone and the two row views all share onViewClicked, so that method
    // must switch on the view id to tell a submit apart from a field or photo tap.
    view = Utils.findRequiredView(source, R.id.guestPhotoIv, "field 'guestPhotoIv' and method 'onViewClicked'");
    target.guestPhotoIv = Utils.castView(view, R.id.guestPhotoIv, "field 'guestPhotoIv'", ImageView.class);
    viewGuestPhotoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.visitorNameTV, "field 'visitorNameTV' and method 'onViewClicked'");
    // castView throws unless the view with this id is an EditText, and the same check applies to
    // guestPhoneTV. Tapping the field also reaches onViewClicked, in addition to normal text
    // entry.
    target.visitorNameTV = Utils.castView(view, R.id.visitorNameTV, "field 'visitorNameTV'", EditText.class);
    viewVisitorNameTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.sexTV, "field 'sexTV'", TextView.class);
    target.visitorDateTV = Utils.findRequiredViewAsType(source, R.id.visitorDateTV, "field 'visitorDateTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops a click that follows another handled click too closely, so a
    // quick double tap on submit calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPick = Utils.findRequiredViewAsType(source, R.id.llPick, "field 'llPick'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.guestPhoneTV, "field 'guestPhoneTV' and method 'onViewClicked'");
    target.guestPhoneTV = Utils.castView(view, R.id.guestPhoneTV, "field 'guestPhoneTV'", EditText.class);
    viewGuestPhoneTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // laySex and layVisitorDate are bound only for clicks. No activity field is set for them, only
    // the private reference used later to clear the listener.
    view = Utils.findRequiredView(source, R.id.laySex, "method 'onViewClicked'");
    viewLaySex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layVisitorDate, "method 'onViewClicked'");
    viewLayVisitorDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GuestInvitationActivity target = this.target;
    // Guards against double unbind, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the activity sees null, so code running after unbind
    // must not touch them.
    target.backIV = null;
    target.titleTV = null;
    target.contactsTv = null;
    target.phoneTV = null;
    target.locationTv = null;
    target.guestPhotoIv = null;
    target.visitorNameTV = null;
    target.sexTV = null;
    target.visitorDateTV = null;
    target.submit = null;
    target.llPick = null;
    target.guestPhoneTV = null;
    target.rlTitle = null;

    // Each listener is cleared before the reference is dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    viewBackIV.setOnClickListener(null);
    viewBackIV = null;
    viewGuestPhotoIv.setOnClickListener(null);
    viewGuestPhotoIv = null;
    viewVisitorNameTV.setOnClickListener(null);
    viewVisitorNameTV = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewGuestPhoneTV.setOnClickListener(null);
    viewGuestPhoneTV = null;
    viewLaySex.setOnClickListener(null);
    viewLaySex = null;
    viewLayVisitorDate.setOnClickListener(null);
    viewLayVisitorDate = null;
  }
}
