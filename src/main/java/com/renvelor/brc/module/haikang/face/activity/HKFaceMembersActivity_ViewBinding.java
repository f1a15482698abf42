/*
 * Binds HKFaceMembersActivity's hint text view, and wires its action and return buttons to
 * rightClick and leftClick. This sits on top of the bindings made by the ListActivity base
 * binding. The one-argument constructor binds against the window's decor view. unbind releases
 * everything and can succeed only once.
 */
package com.renvelor.brc.module.haikang.face.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.ListActivity_ViewBinding;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HKFaceMembersActivity_ViewBinding extends ListActivity_ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held until unbind. Null means the bindings have already been cleared.
     */
    private HKFaceMembersActivity target;

    private View actionBtn;
    private View returnBtn;

    public HKFaceMembersActivity_ViewBinding(HKFaceMembersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HKFaceMembersActivity_ViewBinding(final HKFaceMembersActivity target, View source) {
        super(target, source);
        this.target = target;

        // A required lookup throws if the id is not in the layout, and the quoted name appears in
        // the error message.
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        actionBtn = Utils.findRequiredView(source, R.id.action_btn, "method 'rightClick'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap calls rightClick once.
        actionBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 972, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.rightClick();
            }
        });
        returnBtn = Utils.findRequiredView(source, R.id.return_btn, "method 'leftClick'");
        returnBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 973, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.leftClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 971, new Class[]{}, Void.TYPE).isSupported)
            return;
        HKFaceMembersActivity target = this.target;
        // Calling unbind a second time fails here, before anything is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_hint = null;
        // Listeners are detached before the references are dropped, so the buttons no longer reach
        // the activity.
        actionBtn.setOnClickListener(null);
        actionBtn = null;
        returnBtn.setOnClickListener(null);
        returnBtn = null;

        // The base class's bindings are released last, after this class's own.
        super.unbind();
    }
}
