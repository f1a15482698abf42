/*
 * Wires the add button of MyHouseListActivity to addNewClick through a debouncing click listener
 * and clears that wiring again in unbind. Both the click path and unbind first ask PatchProxy, and
 * return early when it reports the call as supported.
 */
package com.renvelor.brc.ui.boundhouse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.ListActivity_ViewBinding;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyHouseListActivity_ViewBinding extends ListActivity_ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  private MyHouseListActivity target;

  private View btnAddNew;

  public MyHouseListActivity_ViewBinding(MyHouseListActivity target) {
    // The single-argument form uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public MyHouseListActivity_ViewBinding(final MyHouseListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the view is absent, and the description string appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_add_new, "method 'addNewClick'");
    btnAddNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 2972, new Class[]{View.class}, Void.TYPE).isSupported) {
          return; 
        }
        target.addNewClick(clickedView); 
      }
    });
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2971, new Class[0], Void.TYPE).isSupported) {
      return; 
    }
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAddNew.setOnClickListener(null);
    btnAddNew = null;

    // The parent's bindings are released only after this class clears its own.
    super.unbind();
  }
}
