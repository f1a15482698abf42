/*
 * Binds the complaint reason screen. It assigns the radio group to the activity's rgGroup field
 * and wires tv_next to nextClick through a debounced listener. There is no parent binding, and
 * unbind releases all of these references itself.
 */
package com.renvelor.brc.ui.me.settings;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ComplaintReasonActivity_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ComplaintReasonActivity target;
    private View nextView;

    public ComplaintReasonActivity_ViewBinding(ComplaintReasonActivity activity) {
        // Binds against the window's decor view, so the content layout must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    public ComplaintReasonActivity_ViewBinding(ComplaintReasonActivity activity, View view) {
        this.target = activity;
        // Throws if rg_group is missing or is not a RadioGroup. initView dereferences rgGroup, so
        // this binding must run before it.
        activity.rgGroup = Utils.findRequiredViewAsType(view, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
        View requiredView = Utils.findRequiredView(view, R.id.tv_next, "method 'nextClick'");
        this.nextView = requiredView;
        // The debounced listener suppresses rapid repeat taps on the next button, so one burst of
        // taps calls nextClick once.
        requiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 6726, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards the click to the activity's nextClick, which checks for a chosen reason
                // before sending.
                activity.nextClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads target into a local so the activity's field can still be cleared after target is
        // set to null.
        ComplaintReasonActivity complaintReasonActivity = this.target;
        if (complaintReasonActivity == null) {
            // A second unbind throws, because target is cleared on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clears the view reference held by the activity, and removes the listener so the button
        // no longer calls it.
        complaintReasonActivity.rgGroup = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
    }
}
