/*
 * Binds the activity's list view and search field by id when constructed and nulls them again in
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.renvelor.brc.ui.category.repair;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class RepairMastersActivity_ViewBinding implements Unbinder {
  /**
   * Static hook consulted by PatchProxy at the start of unbind.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private RepairMastersActivity target;

  public RepairMastersActivity_ViewBinding(RepairMastersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairMastersActivity_ViewBinding(RepairMastersActivity target, View source) {
    this.target = target;

    target.prlvList = Utils.findRequiredViewAsType(source, R.id.prlv_list, "field 'prlvList'", PullToRefreshListView.class);
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
  }

  @Override
  public void unbind() {
    // When the proxy reports the call as supported, unbind returns before touching any field.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4487, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    RepairMastersActivity target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlvList = null;
    target.etKeyWord = null;
  }
}
