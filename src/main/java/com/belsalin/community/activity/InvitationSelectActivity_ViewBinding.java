/*
 * Binds InvitationSelectActivity's three TextView fields to its layout and attaches debounced
 * click listeners. These forward clicks on the two option views and the back icon to
 * onViewClicked. The clickable views are kept in private fields so that unbind can detach their
 * listeners after clearing the activity's fields. Unbind may run only once.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class InvitationSelectActivity_ViewBinding implements Unbinder {
  private InvitationSelectActivity target;

  private View tvInvitionCarView;

  private View tvInvitionPersonView;

  /**
   * backIV is looked up only to receive the click listener; the activity has no field for it, so
   * unbind does not null one.
   */
  private View backIVView;

  public InvitationSelectActivity_ViewBinding(InvitationSelectActivity target) {
    // Uses the decor view as the root, which requires setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationSelectActivity_ViewBinding(final InvitationSelectActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    // Lookup and cast are separate steps so the untyped View stays available for the listener and
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_invition_car, "field 'tvInvitionCar' and method 'onViewClicked'");
    target.tvInvitionCar = Utils.castView(view, R.id.tv_invition_car, "field 'tvInvitionCar'", TextView.class);
    tvInvitionCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invition_person, "field 'tvInvitionPerson' and method 'onViewClicked'");
    target.tvInvitionPerson = Utils.castView(view, R.id.tv_invition_person, "field 'tvInvitionPerson'", TextView.class);
    tvInvitionPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A missing backIV still throws, because binding the click method makes the view required.
    view = Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'");
    backIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationSelectActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.tvInvitionCar = null;
    target.tvInvitionPerson = null;

    // Listeners are removed because each one captures the activity and would keep it reachable
    // from the views.
    tvInvitionCarView.setOnClickListener(null);
    tvInvitionCarView = null;
    tvInvitionPersonView.setOnClickListener(null);
    tvInvitionPersonView = null;
    backIVView.setOnClickListener(null);
    backIVView = null;
  }
}
