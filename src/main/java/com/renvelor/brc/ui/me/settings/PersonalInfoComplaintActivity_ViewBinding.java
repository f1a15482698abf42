/*
 * Binds the complaint entry screen's two rows. Each required view gets a debounced listener that
 * calls complaintClick or reportClick on the activity. unbind clears the target and both
 * listeners, and it fails if called twice.
 */
package com.renvelor.brc.ui.me.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonalInfoComplaintActivity_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private PersonalInfoComplaintActivity target;
    private View complaintView;
    private View reportView;

    public PersonalInfoComplaintActivity_ViewBinding(PersonalInfoComplaintActivity activity) {
        // Binds against the window's decor view, so the content layout must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    public PersonalInfoComplaintActivity_ViewBinding(PersonalInfoComplaintActivity activity, View view) {
        this.target = activity;
        // Throws an exception naming complaintClick if the root lacks ll_complaint; the screen
        // cannot work without it.
        View complaint = Utils.findRequiredView(view, R.id.ll_complaint, "method 'complaintClick'");
        this.complaintView = complaint;
        // The debounced listener ignores rapid repeat taps, so a double tap does not open the
        // reason picker twice.
        complaint.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 6730, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Calls the constructor's activity argument directly; unbind removes this
                // listener, so it cannot fire after unbinding.
                activity.complaintClick();
            }
        });
        // Same rule for the report row: a missing ll_report fails binding with a message naming
        // reportClick.
        View report = Utils.findRequiredView(view, R.id.ll_report, "method 'reportClick'");
        this.reportView = report;
        // The debounced listener keeps a quick double tap from launching the dialer twice.
        report.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 6731, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.reportClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards against a second unbind, since target is nulled the first time through.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each listener is removed before its reference is dropped, so neither row keeps calling
        // the activity.
        this.complaintView.setOnClickListener(null);
        this.complaintView = null;
        this.reportView.setOnClickListener(null);
        this.reportView = null;
    }
}
