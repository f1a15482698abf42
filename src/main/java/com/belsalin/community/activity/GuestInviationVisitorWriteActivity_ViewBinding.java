/*
 * Binds the views of GuestInviationVisitorWriteActivity's layout into the activity's fields and
 * sends clicks on the back icon and the two share labels to the activity's single onViewClicked,
 * which must tell them apart by the clicked view. The constructor looks up every view once. unbind
 * later nulls those fields and detaches the listeners, and may be called only once.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class GuestInviationVisitorWriteActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses null here as its marker that the bindings are
   * already cleared.
   */
  private GuestInviationVisitorWriteActivity target;

  /**
   * Each view that gets a click listener is kept here as well, so unbind can still remove its
   * listener after the activity's fields have been nulled.
   */
  private View viewBackIV;

  private View viewSharetowx;

  private View viewSharetoQQ;

  public GuestInviationVisitorWriteActivity_ViewBinding(GuestInviationVisitorWriteActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set;
    // otherwise findRequiredView throws for the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  public GuestInviationVisitorWriteActivity_ViewBinding(final GuestInviationVisitorWriteActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.backIV, "field 'backIV' and method 'onViewClicked'");
    target.backIV = Utils.castView(view, R.id.backIV, "field 'backIV'", ImageView.class);
    viewBackIV = view;
    // DebouncingOnClickListener ignores a click that arrives right after another handled one, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sharetowx, "field 'tvSharetowx' and method 'onViewClicked'");
    target.tvSharetowx = Utils.castView(view, R.id.tv_sharetowx, "field 'tvSharetowx'", TextView.class);
    viewSharetowx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharetoQQ, "field 'tvSharetoQQ' and method 'onViewClicked'");
    target.tvSharetoQQ = Utils.castView(view, R.id.tv_sharetoQQ, "field 'tvSharetoQQ'", TextView.class);
    viewSharetoQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GuestInviationVisitorWriteActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIV = null;
    target.titleTV = null;
    target.rlTitle = null;
    target.tvSharetowx = null;
    target.tvSharetoQQ = null;
    target.tvContent = null;

    // Removing the listeners stops the views, which may outlive this binding, from reaching the
    // activity through the anonymous listener classes.
    viewBackIV.setOnClickListener(null);
    viewBackIV = null;
    viewSharetowx.setOnClickListener(null);
    viewSharetowx = null;
    viewSharetoQQ.setOnClickListener(null);
    viewSharetoQQ = null;
  }
}
