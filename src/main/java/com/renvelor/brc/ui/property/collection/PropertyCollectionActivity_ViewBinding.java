/*
 * Connects the collection activity's three labels and two click targets to views found under a
 * root view, and disconnects them in unbind. The one-argument constructor uses the window's decor
 * view as that root. Each click handler, and unbind, first passes its call to PatchProxy.proxy and
 * returns at once if the result reports it as supported. Otherwise the click handlers call the
 * matching activity method.
 */
package com.renvelor.brc.ui.property.collection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PropertyCollectionActivity_ViewBinding implements Unbinder {
    /**
     * Static redirect handed to PatchProxy.proxy in unbind; the click listeners each have their
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PropertyCollectionActivity target;
    /**
     * Kept so unbind can remove the listeners it set.
     */
    private View viewBtnNext;
    private View viewCollectionTypes;

    public PropertyCollectionActivity_ViewBinding(PropertyCollectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PropertyCollectionActivity_ViewBinding(final PropertyCollectionActivity target, View source) {
        this.target = target;

        // The description string names the target member in the error raised when the view is
        // missing or has the wrong type.
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
        target.tvCollectionTypes = Utils.findRequiredViewAsType(source, R.id.tv_collection_types, "field 'tvCollectionTypes'", TextView.class);
        viewBtnNext = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        // A debouncing listener, so a quick double tap does not open the confirm dialog twice.
        viewBtnNext.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // When the proxy reports the call as handled, the activity's onClick is skipped.
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6780, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                target.onClick();
            }
        });
        viewCollectionTypes = Utils.findRequiredView(source, R.id.ll_collection_types, "method 'collecionsClick'");
        viewCollectionTypes.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // Same early return as the next button, with its own method number, before
                // collecionsClick runs.
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6781, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                target.collecionsClick();
            }
        });
    }

    @Override
    public void unbind() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6779, new Class[0], Void.TYPE).isSupported){
            return;
        }
        PropertyCollectionActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProject = null;
        target.tvResource = null;
        target.tvCollectionTypes = null;

        // Listeners are removed before the references are dropped, so a later tap cannot call into
        // a cleared activity.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewCollectionTypes.setOnClickListener(null);
        viewCollectionTypes = null;
    }
}
