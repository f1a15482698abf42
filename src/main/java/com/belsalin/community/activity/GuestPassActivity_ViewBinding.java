/*
 * Connects GuestPassActivity's view fields to the views in its layout and sends clicks on three of
 * those views to the activity's onViewClicked. The constructor looks up each view by id and casts
 * it when the field has a narrower type. It also keeps the three clickable views in its own
 * fields, so that unbind can later clear the activity's fields and detach those listeners. A
 * lookup throws if an id is missing from the layout, so the layout and the field list must change
 * together. Unbind may be called only once per binding.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class GuestPassActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private GuestPassActivity target;

  /**
   * The three View fields hold the clickable views so unbind can still remove their listeners
   * after the activity's own fields are nulled.
   */
  private View menuTVView;

  private View backIVView;

  private View linShareView;

  public GuestPassActivity_ViewBinding(GuestPassActivity target) {
    // Binds against the window's decor view, so the activity must already have its content view
    // set, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public GuestPassActivity_ViewBinding(final GuestPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view is not of the requested class.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the raw View can be kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.menuTV, "field 'menuTV' and method 'onViewClicked'");
    target.menuTV = Utils.castView(view, R.id.menuTV, "field 'menuTV'", TextView.class);
    menuTVView = view;
    // The debouncing listener drops a further click that arrives before the pending one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.visitorNameTV = Utils.findRequiredViewAsType(source, R.id.visitorNameTV, "field 'visitorNameTV'", TextView.class);
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.sexTV, "field 'sexTV'", TextView.class);
    target.visitDateTV = Utils.findRequiredViewAsType(source, R.id.visitDateTV, "field 'visitDateTV'", TextView.class);
    target.projectIv = Utils.findRequiredViewAsType(source, R.id.projectIv, "field 'projectIv'", TextView.class);
    target.visitorIv = Utils.findRequiredViewAsType(source, R.id.visitorIv, "field 'visitorIv'", ImageView.class);
    target.statelv = Utils.findRequiredViewAsType(source, R.id.Statelv, "field 'statelv'", ImageView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIV, "field 'backIV' and method 'onViewClicked'");
    target.backIV = Utils.castView(view, R.id.backIV, "field 'backIV'", ImageView.class);
    backIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.backTV = Utils.findRequiredViewAsType(source, R.id.backTV, "field 'backTV'", TextView.class);
    target.menuIV = Utils.findRequiredViewAsType(source, R.id.menuIV, "field 'menuIV'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.visitorNameTv = Utils.findRequiredViewAsType(source, R.id.visitorNameTv, "field 'visitorNameTv'", TextView.class);
    target.visitorId = Utils.findRequiredViewAsType(source, R.id.visitor_id, "field 'visitorId'", TextView.class);
    target.layVisitorName = Utils.findRequiredViewAsType(source, R.id.layVisitorName, "field 'layVisitorName'", LinearLayout.class);
    target.layPhone = Utils.findRequiredViewAsType(source, R.id.layPhone, "field 'layPhone'", LinearLayout.class);
    target.laySex = Utils.findRequiredViewAsType(source, R.id.laySex, "field 'laySex'", LinearLayout.class);
    target.layVisitDate = Utils.findRequiredViewAsType(source, R.id.layVisitDate, "field 'layVisitDate'", LinearLayout.class);
    target.qrcodevisitDateTV = Utils.findRequiredViewAsType(source, R.id.qrcodevisitDateTV, "field 'qrcodevisitDateTV'", TextView.class);
    target.qrcodeVisitDate = Utils.findRequiredViewAsType(source, R.id.qrcodeVisitDate, "field 'qrcodeVisitDate'", LinearLayout.class);
    target.qrcodevisitsexTV = Utils.findRequiredViewAsType(source, R.id.qrcodevisitsexTV, "field 'qrcodevisitsexTV'", TextView.class);
    target.qrcodeVisitsex = Utils.findRequiredViewAsType(source, R.id.qrcodeVisitsex, "field 'qrcodeVisitsex'", LinearLayout.class);
    // linFace, linQrcode, linShare and ll are plain View fields, so they are fetched without a
    // type cast.
    target.linFace = Utils.findRequiredView(source, R.id.lin_face, "field 'linFace'");
    target.linQrcode = Utils.findRequiredView(source, R.id.lin_qrcode, "field 'linQrcode'");
    view = Utils.findRequiredView(source, R.id.lin_share, "field 'linShare' and method 'onViewClicked'");
    target.linShare = view;
    linShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll = Utils.findRequiredView(source, R.id.ll, "field 'll'");
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    GuestPassActivity target = this.target;
    // A second unbind fails here at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.menuTV = null;
    target.visitorNameTV = null;
    target.sexTV = null;
    target.visitDateTV = null;
    target.projectIv = null;
    target.visitorIv = null;
    target.statelv = null;
    target.phoneTv = null;
    target.backIV = null;
    target.backTV = null;
    target.menuIV = null;
    target.rlTitle = null;
    target.visitorNameTv = null;
    target.visitorId = null;
    target.layVisitorName = null;
    target.layPhone = null;
    target.laySex = null;
    target.layVisitDate = null;
    target.qrcodevisitDateTV = null;
    target.qrcodeVisitDate = null;
    target.qrcodevisitsexTV = null;
    target.qrcodeVisitsex = null;
    target.linFace = null;
    target.linQrcode = null;
    target.linShare = null;
    target.ll = null;
    target.tvMsg = null;

    // Listeners are detached so the views stop referencing the activity through the anonymous
    // listeners, which capture target.
    menuTVView.setOnClickListener(null);
    menuTVView = null;
    backIVView.setOnClickListener(null);
    backIVView = null;
    linShareView.setOnClickListener(null);
    linShareView = null;
  }
}
