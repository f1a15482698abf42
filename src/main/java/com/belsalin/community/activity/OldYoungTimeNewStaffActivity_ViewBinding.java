/*
 * Binds the activity's four @BindView fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root,
 * and each lookup fails if its id is missing or the view has another type.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.mainptr.ClassicPtrFrameLayout;

public class OldYoungTimeNewStaffActivity_ViewBinding implements Unbinder {
  private OldYoungTimeNewStaffActivity target;

  public OldYoungTimeNewStaffActivity_ViewBinding(OldYoungTimeNewStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldYoungTimeNewStaffActivity_ViewBinding(OldYoungTimeNewStaffActivity target,
      View source) {
    this.target = target;

    target.lvNewStaff = Utils.findRequiredViewAsType(source, R.id.lv_new_staff, "field 'lvNewStaff'", ListView.class);
    target.lvlayout = Utils.findRequiredViewAsType(source, R.id.lvlayout_newstaff, "field 'lvlayout'", ClassicPtrFrameLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.layEmpty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OldYoungTimeNewStaffActivity target = this.target;
    // unbind works once: it clears target first, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNewStaff = null;
    target.lvlayout = null;
    target.tvSure = null;
    target.layEmpty = null;
  }
}
