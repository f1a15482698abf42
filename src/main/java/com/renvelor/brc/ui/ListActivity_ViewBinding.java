/*
 * Binds the list activity's RecyclerView field to the rv_list view and clears it again on unbind.
 * The one-argument constructor searches the window's decor view. Unbinding twice throws
 * IllegalStateException, because the target reference is nulled the first time.
 */
package com.renvelor.brc.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListActivity target;

    public ListActivity_ViewBinding(ListActivity listActivity) {
        this(listActivity, listActivity.getWindow().getDecorView());
    }

    public ListActivity_ViewBinding(ListActivity listActivity, View view) {
        this.target = listActivity;
        listActivity.rvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // When the patch proxy reports the call as supported, unbind returns at once and neither
        // the target nor the view field is cleared.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ListActivity listActivity = this.target;
        if (listActivity != null) {
            this.target = null;
            listActivity.rvList = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
