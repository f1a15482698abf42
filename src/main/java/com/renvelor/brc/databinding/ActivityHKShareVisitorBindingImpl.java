/*
 * Fills the share-screen binding from the inflated views and otherwise does almost nothing. It
 * tracks one dirty bit, 1, set by invalidateAll and cleared by executeBindings. No view is
 * written, no variable is stored and no object is observed.
 */
package com.renvelor.brc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityHKShareVisitorBindingImpl extends ActivityHKShareVisitorBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Root LinearLayout, taken from slot 0, the only slot without an id mapping.
     */
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Referenced views use slots 1 to 9 of the 10-slot bindings array, and slot 0 is the root.
        sparseIntArray.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.gray_line, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.return_btn, 4);
        sViewsWithIds.put(R.id.invalid, 5);
        sViewsWithIds.put(R.id.tv_address, 6);
        sViewsWithIds.put(R.id.tv_link, 7);
        sViewsWithIds.put(R.id.weixin, 8);
        sViewsWithIds.put(R.id.qq, 9);
    }

    public ActivityHKShareVisitorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityHKShareVisitorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed-object slots, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0, (View) bindings[2], (RelativeLayout) bindings[5], (LinearLayout) bindings[9], (RelativeLayout) bindings[4], (TextView) bindings[3], (RelativeLayout) bindings[1], (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[8]);
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag((Object) null);
        setRootTag(root);
        // Marks the single bit so that one pass through executeBindings runs, which only clears
        // it.
        invalidateAll();
    }

    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            boolean pending = true;
            if (dirtyFlags == 0) {
                pending = false;
            }
            return pending;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything, because this class has no variable
        // fields.
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the whole pass, which leaves hasPendingBindings false until the next
     * invalidateAll.
     */
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
